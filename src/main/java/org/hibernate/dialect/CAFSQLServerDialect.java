/*
 * SQL Server 2012 dialect whose constructor also maps the JDBC LONGNVARCHAR and NCLOB type codes
 * to Hibernate's string type.
 */
package org.hibernate.dialect;

import java.sql.Types;

import org.hibernate.type.StandardBasicTypes;

public class CAFSQLServerDialect extends SQLServer2012Dialect {

    public CAFSQLServerDialect(){
        super();
        registerHibernateType(Types.LONGNVARCHAR, StandardBasicTypes.STRING.getName());
        registerHibernateType(Types.NCLOB, StandardBasicTypes.STRING.getName());
    }
}
