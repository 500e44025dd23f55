package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

/**
 * The actions of the comet configuration. The finders return new lists and leave this one as it
 * is.
 */
public class Actions extends EntityList<Action> {

  private static final long serialVersionUID = -5069913373213512402L;

  public Actions findByClassId(final Integer classId) {
    Actions result = new Actions();
    for (Action action : this) {
      if (action != null && action.getClassId() == classId) {
        result.add(action);
      }
    }
    return result;
  }

  public Actions findByTypeId(final Integer typeId) {
    Actions result = new Actions();
    for (Action action : this) {
      if (action != null && action.getTypeId() == typeId) {
        result.add(action);
      }
    }
    return result;
  }

  /**
   * @return the first action with the id, null if there is none
   */
  public Action findById(final Integer id) {
    for (Action action : this) {
      if (action != null && action.getId() == id) {
        return action;
      }
    }
    return null;
  }

  public Actions findByStatementType(final Statement.StatementDescriptor statementType) throws CometException {
    Actions result = new Actions();
    for (Action action : this) {
      if (action != null && action.getStatementType() == statementType) {
        result.add(action);
      }
    }
    return result;
  }
}
