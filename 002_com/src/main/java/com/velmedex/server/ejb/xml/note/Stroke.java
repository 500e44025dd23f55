package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

public class Stroke implements Serializable{

    public Stroke() {
        super();
    }
	private static final long serialVersionUID = 7500842609344500911L;
	private float weight;
	private int type;
	private int startType;
	private int endtype;
	private float miter;
	private int alignment;
	private int join;
	private int cap;
	private String colSpace;
	private String colName = "None";
	private float colC1;
	private float colC2;
	private float colC3;
	private float colC4;
	private float colTint;
	private String gapSpace;
	private String gapName = "None";
	private float gapC1;
	private float gapC2;
	private float gapC3;
	private float gapC4;
	private float gapTint;
	private String value;
    /**
     * @return the weight
     */
    public float getWeight() {
        return weight;
    }
    /**
     * @param weight the weight to set
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }
    /**
     * @return the type
     */
    public int getType() {
        return type;
    }
    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }
    /**
     * @return the startType
     */
    public int getStartType() {
        return startType;
    }
    /**
     * @param startType the startType to set
     */
    public void setStartType(int startType) {
        this.startType = startType;
    }
    /**
     * @return the endtype
     */
    public int getEndtype() {
        return endtype;
    }
    /**
     * @param endtype the endtype to set
     */
    public void setEndtype(int endtype) {
        this.endtype = endtype;
    }
    /**
     * @return the miter
     */
    public float getMiter() {
        return miter;
    }
    /**
     * @param miter the miter to set
     */
    public void setMiter(float miter) {
        this.miter = miter;
    }
    /**
     * @return the alignment
     */
    public int getAlignment() {
        return alignment;
    }
    /**
     * @param alignment the alignment to set
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }
    /**
     * @return the join
     */
    public int getJoin() {
        return join;
    }
    /**
     * @param join the join to set
     */
    public void setJoin(int join) {
        this.join = join;
    }
    /**
     * @return the cap
     */
    public int getCap() {
        return cap;
    }
    /**
     * @param cap the cap to set
     */
    public void setCap(int cap) {
        this.cap = cap;
    }
    /**
     * @return the colSpace
     */
    public String getColSpace() {
        return colSpace;
    }
    /**
     * @param colSpace the colSpace to set
     */
    public void setColSpace(String colSpace) {
        this.colSpace = colSpace;
    }
    /**
     * @return the colName
     */
    public String getColName() {
        return colName;
    }
    /**
     * @param colName the colName to set
     */
    public void setColName(String colName) {
        this.colName = colName;
    }
    /**
     * @return the colC1
     */
    public float getColC1() {
        return colC1;
    }
    /**
     * @param colC1 the colC1 to set
     */
    public void setColC1(float colC1) {
        this.colC1 = colC1;
    }
    /**
     * @return the colC2
     */
    public float getColC2() {
        return colC2;
    }
    /**
     * @param colC2 the colC2 to set
     */
    public void setColC2(float colC2) {
        this.colC2 = colC2;
    }
    /**
     * @return the colC3
     */
    public float getColC3() {
        return colC3;
    }
    /**
     * @param colC3 the colC3 to set
     */
    public void setColC3(float colC3) {
        this.colC3 = colC3;
    }
    /**
     * @return the colC4
     */
    public float getColC4() {
        return colC4;
    }
    /**
     * @param colC4 the colC4 to set
     */
    public void setColC4(float colC4) {
        this.colC4 = colC4;
    }
    /**
     * @return the colTint
     */
    public float getColTint() {
        return colTint;
    }
    /**
     * @param colTint the colTint to set
     */
    public void setColTint(float colTint) {
        this.colTint = colTint;
    }
    /**
     * @return the gapSpace
     */
    public String getGapSpace() {
        return gapSpace;
    }
    /**
     * @param gapSpace the gapSpace to set
     */
    public void setGapSpace(String gapSpace) {
        this.gapSpace = gapSpace;
    }
    /**
     * @return the gapName
     */
    public String getGapName() {
        return gapName;
    }
    /**
     * @param gapName the gapName to set
     */
    public void setGapName(String gapName) {
        this.gapName = gapName;
    }
    /**
     * @return the gapC1
     */
    public float getGapC1() {
        return gapC1;
    }
    /**
     * @param gapC1 the gapC1 to set
     */
    public void setGapC1(float gapC1) {
        this.gapC1 = gapC1;
    }
    /**
     * @return the gapC2
     */
    public float getGapC2() {
        return gapC2;
    }
    /**
     * @param gapC2 the gapC2 to set
     */
    public void setGapC2(float gapC2) {
        this.gapC2 = gapC2;
    }
    /**
     * @return the gapC3
     */
    public float getGapC3() {
        return gapC3;
    }
    /**
     * @param gapC3 the gapC3 to set
     */
    public void setGapC3(float gapC3) {
        this.gapC3 = gapC3;
    }
    /**
     * @return the gapC4
     */
    public float getGapC4() {
        return gapC4;
    }
    /**
     * @param gapC4 the gapC4 to set
     */
    public void setGapC4(float gapC4) {
        this.gapC4 = gapC4;
    }
    /**
     * @return the gapTint
     */
    public float getGapTint() {
        return gapTint;
    }
    /**
     * @param gapTint the gapTint to set
     */
    public void setGapTint(float gapTint) {
        this.gapTint = gapTint;
    }
    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }
    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }
    
    public String toXML(){
        //<stroke weight="0.000000" type="0" start_type="0" end_type="2" miter="4.000000" alignment="0" join="2" cap="2" col_space="" col_name="None" col_c1="-1.000000" col_c2="-1.000000" col_c3="-1.000000" col_c4="-1.000000" col_tint="-1.000000" gap_space="RGB" gap_name="None" gap_c1="1.000000" gap_c2="1.000000" gap_c3="1.000000" gap_c4="1.000000" gap_tint="-1.000000" >

        StringBuffer res = new StringBuffer();
        res.append("<stroke weight=\""   +CASUtils.string2attribute(CASUtils.ifnull(getWeight(),"0.000000"))+"\" ");
        res.append("type=\""             +CASUtils.string2attribute(CASUtils.ifnull(getType(),"0"))+"\" ");
        res.append("start_type=\""       +CASUtils.string2attribute(CASUtils.ifnull(getStartType(),"0"))+"\" ");
        res.append("end_type=\""         +CASUtils.string2attribute(CASUtils.ifnull(getEndtype(),"0"))+"\" ");
        res.append("miter=\""            +CASUtils.string2attribute(CASUtils.ifnull(getMiter(),"4.000000"))+"\" ");
        res.append("alignment=\""        +CASUtils.string2attribute(CASUtils.ifnull(getAlignment(),"0"))+"\" ");
        res.append("join=\""             +CASUtils.string2attribute(CASUtils.ifnull(getJoin(),"2"))+"\" ");
        res.append("cap=\""              +CASUtils.string2attribute(CASUtils.ifnull(getCap(),"2"))+"\" ");
        res.append("col_space=\""        +CASUtils.string2attribute(CASUtils.ifnull(getColSpace(),""))+"\" ");
        res.append("col_name=\""         +CASUtils.string2attribute(CASUtils.ifnull(getColName(),"None"))+"\" ");
        res.append("col_c1=\""           +CASUtils.string2attribute(CASUtils.ifnull(getColC1(),"-1.000000"))+"\" ");
        res.append("col_c2=\""           +CASUtils.string2attribute(CASUtils.ifnull(getColC2(),"-1.000000"))+"\" ");
        res.append("col_c3=\""           +CASUtils.string2attribute(CASUtils.ifnull(getColC3(),"-1.000000"))+"\" ");
        res.append("col_c4=\""           +CASUtils.string2attribute(CASUtils.ifnull(getColC4(),"-1.000000"))+"\" ");
        res.append("col_tint=\""         +CASUtils.string2attribute(CASUtils.ifnull(getColTint(),"-1.000000"))+"\" ");
        res.append("gap_space=\""        +CASUtils.string2attribute(CASUtils.ifnull(getGapSpace(),""))+"\" ");
        res.append("gap_name=\""         +CASUtils.string2attribute(CASUtils.ifnull(getGapName(),"None"))+"\" ");
        res.append("gap_c1=\""           +CASUtils.string2attribute(CASUtils.ifnull(getGapC1(),"-1.000000"))+"\" ");
        res.append("gap_c2=\""           +CASUtils.string2attribute(CASUtils.ifnull(getGapC2(),"-1.000000"))+"\" ");
        res.append("gap_c3=\""           +CASUtils.string2attribute(CASUtils.ifnull(getGapC3(),"-1.000000"))+"\" ");
        res.append("gap_c4=\""           +CASUtils.string2attribute(CASUtils.ifnull(getGapC4(),"-1.000000"))+"\" ");
        res.append("gap_tint=\""         +CASUtils.string2attribute(CASUtils.ifnull(getGapTint(),"-1.000000"))+"\" >\n");
        res.append(CASUtils.string2xml(CASUtils.ifnull(getValue(),"")));
        res.append("</stroke>\n");
        return res.toString();
    }

}
