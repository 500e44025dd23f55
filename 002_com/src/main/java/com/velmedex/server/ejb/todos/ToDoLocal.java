package com.velmedex.server.ejb.todos;

public interface ToDoLocal extends ToDoRemote {

}
