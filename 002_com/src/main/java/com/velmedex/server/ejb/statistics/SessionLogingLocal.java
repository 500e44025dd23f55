package com.velmedex.server.ejb.statistics;

public interface SessionLogingLocal {
}
