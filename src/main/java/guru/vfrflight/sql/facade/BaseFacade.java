/*
 * Holds the DataSource shared by facade subclasses, which open Hibernate sessions from it.
 */
package main.java.guru.vfrflight.sql.facade;

import main.java.guru.vfrflight.sql.DataSource;

public class BaseFacade {
    protected final DataSource dataSource;

    public BaseFacade(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}
