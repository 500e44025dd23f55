/*
 * Serializable holder of five Integer values named read, update, delete, create and exec. Each
 * starts at 0, so a new instance prints all zeros. AdminLocal.getAllAccessRule returns a map from
 * strings to these.
 */
package com.velmedex.server.ejb.admin;

import java.io.Serializable;

public class RightRecord implements Serializable
{
  private static final long serialVersionUID = -8705874815143195687L;
  
  public RightRecord()
  {
  }

  private Integer read = 0;
  private Integer update = 0; 
  private Integer delete = 0; 
  private Integer create = 0; 
  private Integer exec = 0;

  public Integer getRead()
  {
    return this.read;
  }

  public void setRead(Integer read)
  {
    this.read = read;
  }

  public Integer getUpdate()
  {
    return this.update;
  }

  public void setUpdate(Integer update)
  {
    this.update = update;
  }

  public Integer getDelete()
  {
    return this.delete;
  }

  public void setDelete(Integer delete)
  {
    this.delete = delete;
  }

  public Integer getCreate()
  {
    return this.create;
  }

  public void setCreate(Integer create)
  {
    this.create = create;
  }

  public Integer getExec()
  {
    return this.exec;
  }

  public void setExec(Integer exec)
  {
    this.exec = exec;
  }
  
  /**
   * Shows create under the letter A. For example, read set to 1 with the others left at 0 prints
   * "R=1, U=0, D=0, A=0, E=0".
   */
  @Override
  public String toString(){
    return "R=" + this.read.intValue() + ", U=" + this.update.intValue() + ", D=" + this.delete.intValue() + ", A=" + this.create.intValue() + ", E=" + this.exec.intValue();
  }
}
