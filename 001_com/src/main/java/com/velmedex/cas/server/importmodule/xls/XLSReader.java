/*
 * Opens one sheet of a binary Excel workbook with Apache POI and gives access to its cells by row
 * offset and by column index or name. The constructor loads the sheet and sets rows to one past
 * the last row number. When a header is expected, it finds the row whose first cell matches the
 * given name and takes that row's cells as column names. startRow then offsets every row index
 * passed to getValueAt and getRowsCount.
 */
package com.velmedex.cas.server.importmodule.xls;

import com.velmedex.server.utils.CASUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Row;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XLSReader 
{
	private final static Logger LOGGER = LoggerFactory.getLogger(XLSReader.class);   
	String path;

	/**
	 * After this, getValueAt returns null, because the null sheet throws inside its try, and
	 * getColumnsCount returns 0.
	 */
	public void clean() 
	{
		path = null;
		if(columnNames!=null){
			columnNames.clear();
			columnNames = null;
		}
		fs=null;
		wb=null;
		sheet=null;
	}
	
	/**
	 * The sheet row that row 0 of getValueAt maps to; it stays 0 without a header or when no
	 * header is found.
	 */
	private int startRow=0;
	public int columns=0;
	/**
	 * One past the number of the last row the iterator returns, not a count of stored rows, so
	 * empty rows in between still count.
	 */
	public int rows=0;
	public Vector<String> columnNames=new Vector<String>();
	public int expectedNumberOfColums=-1;
	
	public long processingTimeinMS=0L; 
	
	POIFSFileSystem fs = null;
	HSSFWorkbook wb = null;
	HSSFSheet sheet = null;

	boolean hasHeader = false;

	

	public XLSReader(String path, int expectedNumberOfColums, boolean hasHeader, String firstColHeaderName) 
	{
		this(path, expectedNumberOfColums, hasHeader, 0, firstColHeaderName);
	}
	
	public XLSReader(String path, int expectedNumberOfColums, boolean hasHeader, int sheetNo, String firstColHeaderName) 
	{
		try{
			// Holds the start time until the finally block replaces it with the elapsed time, even
			// if the constructor throws.
			processingTimeinMS=System.currentTimeMillis();
			
			this.path = path;
			this.hasHeader = hasHeader;
			this.expectedNumberOfColums = expectedNumberOfColums;
			

			// Every failure to open the file or the sheet, including a bad sheet number, is logged
			// and rethrown as IllegalStateException.
			try 
			{
				   fs = new POIFSFileSystem(new FileInputStream(path));

				   if (fs != null) 
				   {

						wb = new HSSFWorkbook(fs);
						
						if (wb != null) 
						{
							sheet = wb.getSheetAt(sheetNo);
							if (sheet != null) 
							{
								Iterator<Row> rows1 = sheet.rowIterator();
								while(rows1.hasNext())
								{
									 rows = rows1.next().getRowNum() + 1;
								}
							}
						}
			
					}

				} 
			catch (FileNotFoundException e) 
				{
					LOGGER.error("XLSReader FileNotFoundException Error: " + e.getLocalizedMessage(), e);
					e.printStackTrace();
					throw new IllegalStateException("XLSReader cannot read " + path, e);
				} 
			catch (IOException e) 
				{
					LOGGER.error("XLSReader IOException Error: " + e.getLocalizedMessage(), e);
					e.printStackTrace();
					throw new IllegalStateException("XLSReader cannot read " + path, e);
				} 
			catch (Exception e) 
				{
					LOGGER.error("XLSReader Exception Error: " + e.getLocalizedMessage(), e);
					e.printStackTrace();
					throw new IllegalStateException("XLSReader cannot read " + path, e);
				} 

			if (hasHeader && sheet!=null) 
			{

					int j=0;
					boolean found=false;
					// j and startRow grow together, so j-startRow is always 0 and each pass reads
					// the first cell of sheet row startRow. Example: with the header name in sheet
					// row 2, rows 0 and 1 are logged and skipped, and startRow ends at 2.
					while (!found && startRow<rows){
						Object cellValue=getValueAt(j-startRow, 0);
						if (cellValue != null && cellValue.toString().equals(firstColHeaderName) ){
							LOGGER.error("XLSReader Header has been found in the "+startRow+" row.");
							found=true;
							break;
						}

						LOGGER.error("XLSReader row="+startRow+", "+CASUtils.ifnull(cellValue,"<null>")+" | "+firstColHeaderName);
						startRow++;
						j++;
					}
				
					// Without a match, the first sheet row is taken as the header.
					if (!found) startRow=0;
					HSSFRow row = sheet.getRow(startRow);


					
					if (row != null) 
					{
						int i=0;
						// getLastCellNum is one past the last cell, so a missing cell inside that
						// range is named COL plus its index, for example COL3.
						for (; i < row.getLastCellNum(); i++) 
						{
							HSSFCell cell = row.getCell( (short)i );
							if (cell != null) 
							{
								columnNames.add(cell.toString());
							}
							else
							{
								columnNames.add("COL"+i);
							}
						}
						columns=i;
					} 

			}
	
		listAllColumns();

		}finally{
			processingTimeinMS=System.currentTimeMillis()-processingTimeinMS;
		}
	}

	public void listAllColumns() 
	{
		for (int i = 0; i < columns; i++) {
			System.out.println(i+": "+columnNames.get(i));
		}
	}

	

	public int getRowsCount() 
	{
		// Counts from startRow on, so the header row is included.
		return rows-startRow;
	}

	public int getColumnsCount() 
	{
		if (columnNames != null) 
		{
			return columnNames.size();
		}
		return 0;
	}

	/**
	 * Row 0 is the header row itself when a header was found. Missing rows or cells and any
	 * exception give null. Blank cells give an empty string, numbers a Double, and formulas their
	 * formula text rather than the computed value.
	 */
	public Object getValueAt(int row, int column) 
	{
		Object result=null;
		
		try{
			HSSFRow row1 = sheet.getRow(row+startRow);
			if (row1 == null) {
				return null;
			}
	
			HSSFCell cell = row1.getCell( (short)column);
			if (cell == null) {
				return null;
			}
	
			int cellType = cell.getCellType();
			if (cellType == HSSFCell.CELL_TYPE_BLANK) 
			{
				return "";
			}
			if (cellType == HSSFCell.CELL_TYPE_BOOLEAN) 
			{
				return cell.getBooleanCellValue();
			}
			if (cellType == HSSFCell.CELL_TYPE_ERROR) 
			{
				return "cell error: " + cell.getErrorCellValue();
			}
			if (cellType == HSSFCell.CELL_TYPE_FORMULA) 
			{
				return cell.getCellFormula();
			}
			if (cellType == HSSFCell.CELL_TYPE_NUMERIC) 
			{
				return new Double(cell.getNumericCellValue());
			}
	
			return cell.getStringCellValue();
		}catch(Exception e){

		}
		return result;
	}

	/**
	 * Matches the first column whose trimmed name equals the trimmed argument; without a header
	 * there are no names, so this returns null.
	 */
	public Object getValueAt(int row, String columnName) 
	{
		int i = 0;
		boolean found = false;
		for (; i < columnNames.size(); i++) {
			if (columnNames.get(i).trim().equals(columnName.trim())) {
				found = true;
				break;
			}
		}

		if (found) {
			return getValueAt(row, i);
		}

		return null;
	}

	
}
