/*
 * Oracle 12c dialect that, after the parent's character mappings, also maps JDBC DECIMAL to
 * Hibernate's double type and NCLOB to its string type.
 */
package org.hibernate.dialect;

import java.sql.Types;

import org.hibernate.type.StandardBasicTypes;

public class CAFOracleDialect extends Oracle12cDialect {

    @Override
    protected void registerCharacterTypeMappings(){
        super.registerCharacterTypeMappings();
        registerHibernateType(Types.DECIMAL, StandardBasicTypes.DOUBLE.getName());
        registerHibernateType(Types.NCLOB, StandardBasicTypes.STRING.getName());
    }

}
