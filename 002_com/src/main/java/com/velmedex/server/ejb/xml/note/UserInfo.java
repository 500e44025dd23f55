package com.velmedex.server.ejb.xml.note;

import com.velmedex.server.utils.CASUtils;

import java.io.Serializable;

public class UserInfo extends BasicUserInfo implements Serializable {
	private static final long serialVersionUID = -6615237173526815263L;
	private String state;
	
	public void setState(final String state) {
		this.state = state;
	}
	
	public String getState() {
		return state;
	}
	
	public String toLightXML(){
		StringBuffer res = new StringBuffer();
		res.append("<state>"+CASUtils.string2xml(CASUtils.ifnull(getState(),""))+"</state>\n");

		if (CASUtils.string2xml(CASUtils.ifnull(getState(),"")).equals("request")){
			res.append("<icon>images/icons/table_request.png</icon>\n");
		}else if (CASUtils.string2xml(CASUtils.ifnull(getState(),"")).equals("okay")){
			res.append("<icon>images/icons/table_okay.png</icon>\n");
		}else if (CASUtils.string2xml(CASUtils.ifnull(getState(),"")).equals("todo")){
			res.append("<icon>images/icons/table_todo.png</icon>\n");
		}
		res.append("<changedUser>"+CASUtils.string2xml(CASUtils.ifnull(getUser(),""))+"</changedUser>\n");
		res.append("<changedRole>"+CASUtils.string2xml(CASUtils.ifnull(getRole(),""))+"</changedRole>\n");
		res.append("<changedOn>"+CASUtils.string2xml(CASUtils.getFormattedDate(CASUtils.ifnull(getOn(),"")))+"</changedOn>\n");
		return res.toString();
	}

	@Override
	public String toXML(final String headerNodeName){
		return "<"+headerNodeName+" state=\"" + CASUtils.string2attribute(CASUtils.ifnull(getState(),""))+"\" user=\""+CASUtils.string2attribute(CASUtils.ifnull(getUser(),""))+"\" role=\""+CASUtils.string2attribute(CASUtils.ifnull(getRole(),""))+"\" on=\""+CASUtils.string2attribute(CASUtils.ifnull(getOn(),""))+"\" />\n";
	}

}
