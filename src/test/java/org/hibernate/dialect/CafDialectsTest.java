/*
 * Checks how the CAF dialects map JDBC type codes to Hibernate type names. Oracle maps DECIMAL to
 * double and NCLOB to string; SQL Server maps LONGNVARCHAR and NCLOB to string.
 */
package org.hibernate.dialect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Types;

import org.junit.jupiter.api.Test;

class CafDialectsTest {

    @Test
    void oracleReadsDecimalAsDoubleAndNclobAsString() {
        Dialect dialect = new CAFOracleDialect();
        assertEquals("double", dialect.getHibernateTypeName(Types.DECIMAL));
        assertEquals("string", dialect.getHibernateTypeName(Types.NCLOB));
    }

    @Test
    void sqlServerReadsLongNvarcharAndNclobAsString() {
        Dialect dialect = new CAFSQLServerDialect();
        assertEquals("string", dialect.getHibernateTypeName(Types.LONGNVARCHAR));
        assertEquals("string", dialect.getHibernateTypeName(Types.NCLOB));
    }
}
