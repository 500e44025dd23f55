package com.velmedex.server.ejb.cometData.report;

public interface RepCockpitLocal {
}
