/*
 * Declares an empty constructor and an empty main method, so running it does nothing.
 */
package com.velmedex.server.ejb.publication;

public class Snippet
  {
  public Snippet()
    {
    }
    public static void main(String[] args)
      {
      }
    }
