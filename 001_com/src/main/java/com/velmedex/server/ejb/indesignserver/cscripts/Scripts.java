package com.velmedex.server.ejb.indesignserver.cscripts;

/**
 * Defines a number of C-Scripts.
 */
public class Scripts {
	
	/**
	 * moves all frames of a page which lie within a certain area.<br><br>
	 * Parameters (in order of appearance):<br>
	 * - pageNO = the number of the page which contains the frames<br>
	 * - Xo = is the left boundary (x0) of the area the frame must be in before it can be repositioned.<br>
	 * - Yo = is the top boundary (y0) of the area the frame must be in before it can be repositioned.<br>
	 * - Width = the width of the area the frame must be in before it can be repositioned.<br>
	 * - Height = the height of the area the frame must be in before it can be repositioned.<br>
	 * - Xi = the new left position of the area; frames keep their offset to it<br>
	 * - Yi = the new top position of the area; frames keep their offset to it<br>
	 * the area the frame must be in, is the area defined by left x0, top y0, right x0 + <width>, bottom y0 + <height>,
	 * with a tolerance of 2 points
	 */
	public static final String moveFramesScript ="#include \"internal/types.h\"\n"+
			"#include \"internal/text.h\"\n"+
			"#include \"internal/products.h\"\n"+
			"int main() {\n"+
			"\tmoveFrames(<0>,<1>,<2>,<3>,<4>,<5>,<6>);\n"+
			"   return 0;\n"+
			"}\n"+
			"int moveFrames(int pageNumber, float x, float y, float  width, float height, float  x1, float  y1) {\n"+
			"\tItemList frs;\n"+
			"\tint i,j;\n"+
			"\tItemRef fr = item::alloc();\n"+
			"\tItemRef newFrame = item::alloc();\n"+
			"\tItemList grouped = itemlist::alloc ();\n"+
			"\tfloat left, top, right, bottom=0.0;\n"+
			"\tfloat l, t, r, b=0.0;\n"+
			"\tItemRef nth = item::alloc ();\n"+
			"\tfrs = itemlist::pageframes(pageNumber,0);\n"+
			"   wlog(\"\",\"moveFrames -> page = %d, x = %f, y = %f, w = %f, h = %f, x1 = %f, y1 =%f\n\",pageNumber,x,y,width,height,x1,y1);\n"+
			"\tfor (i=itemlist::length(frs)-1; i>=0;i--) {\n"+
			"\t\titemlist::get (frs, fr, i);\n"+
			"\t\tif (frame::get_group (fr, newFrame)) {\n"+
			"\t\t\tframe::bbox (fr, &left, &top, &right, &bottom);\n"+
			"           wlog(\"\",\"    frame -> l = %f, t = %f, r = %f, b = %f\n\",left,top,right,bottom);\n"+
			"\t\t\tif ( (left >= x-2.0) && (top >= y-2.0) && (right <= x+width + 2.0) && (bottom <= y+height +2.0) ) {\n"+
			"\t\t\t\tframe::moveto(fr,x1+(left-x),y1+(top-y));\n"+
			"\t\t\t\twlog(\"\",\" i = %d   left = %f    top = %f    right = %f    bottom = %f    shiftT=%f   shiftL=%f \n\",i,pt2mm(left),pt2mm(top),pt2mm(right),pt2mm(bottom),x1+(left-x),y1+(top-y));\n"+
			"\t\t\t}\n"+
			"\t\t} else {\n"+
			"\t\t\tframe::group_content (newFrame, grouped);\n"+
			"\t\t\titemlist::bbox (grouped, &l, &t, &r, &b);\n"+
			"\t\t\tif ( (l >= x-2.0) && (t >= y-2.0) && (r <= x+width + 2.0) && (b <= y+height + 2.0) ){\n"+
			"\t\t\t\tfor (j = 0; j < itemlist::length (grouped); j++)\n"+
			"\t\t\t\t\t{\n"+
			"\t\t\t\t\titemlist::get (grouped, nth, j);\n"+
			"\t\t\t\t\tframe::bbox (nth, &left, &top, &right, &bottom);\n"+
			"\t\t\t\t\twlog(\"\",\" j = %d   left = %f    top = %f    right = %f    bottom = %f    shiftT=%f   shiftL=%f \n\",j,pt2mm(left),pt2mm(top),pt2mm(right),pt2mm(bottom),x1+(left-x),y1+(top-y));\n"+
			"\t\t\t\t\tframe::moveto(nth,x1+(left-x),y1+(top-y));\n"+
			"\t\t\t\t\t}\n"+
			"\t\t\t}\n"+
			"\t\t}\n"+
			"\t}\n"+
			"\treturn 0;\n"+
			"}";

}
