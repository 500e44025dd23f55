/*
 * Wraps an ArrayList so each typed comet list can be filled, read by index, iterated with for-each
 * and serialized; the subclasses add finders or nothing.
 */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the lists of comet entities the comet bridge hands out.
 */
public abstract class EntityList<T> implements Iterable<T>, Serializable {

  private static final long serialVersionUID = 4611398254001457632L;

  private List<T> list = new ArrayList<T>();

  public List<T> getList() {
    return list;
  }

  /**
   * Keeps the given list itself, not a copy, so the caller's later changes show here; a null list
   * makes size, get, add and iteration throw.
   */
  public void setList(final List<T> list) {
    this.list = list;
  }

  public int size() {
    return list.size();
  }

  public boolean isEmpty() {
    return list.isEmpty();
  }

  public T get(final int index) {
    return list.get(index);
  }

  public void add(final T entity) {
    list.add(entity);
  }

  @Override
  public Iterator<T> iterator() {
    return list.iterator();
  }
}
