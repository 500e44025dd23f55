package com.velvilia.pubserver.metadata.placeholder;

import java.util.Date;

/**
 * State of a placeholder: its sync state and when it was created and changed.
 */
public interface State {

  PlaceholderState getSync();

  void setSync(PlaceholderState sync);

  Date getCreated();

  void setCreated(Date created);

  Date getChanged();

  void setChanged(Date changed);
}
