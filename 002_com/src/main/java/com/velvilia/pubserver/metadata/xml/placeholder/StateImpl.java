/*
 * Serializable bean for a placeholder State: a PlaceholderState sync value plus created and
 * changed dates, each stored and returned as given, with no check that changed comes after
 * created.
 */
package com.velvilia.pubserver.metadata.xml.placeholder;

import com.velvilia.pubserver.metadata.placeholder.PlaceholderState;
import com.velvilia.pubserver.metadata.placeholder.State;

import java.io.Serializable;
import java.util.Date;

public class StateImpl implements State, Serializable {

  private static final long serialVersionUID = 3720042208240741859L;

  private PlaceholderState sync;
  /**
   * Both Date objects are kept by reference and not copied, so mutating a Date after passing it in
   * or getting it changes this state too; unset dates are null.
   */
  private Date created;
  private Date changed;

  @Override
  public PlaceholderState getSync() {
    return sync;
  }

  @Override
  public void setSync(final PlaceholderState sync) {
    this.sync = sync;
  }

  @Override
  public Date getCreated() {
    return created;
  }

  @Override
  public void setCreated(final Date created) {
    this.created = created;
  }

  @Override
  public Date getChanged() {
    return changed;
  }

  @Override
  public void setChanged(final Date changed) {
    this.changed = changed;
  }
}
