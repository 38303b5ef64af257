/*
 * Builds Hibernate restrictions for an airspace search by id, name and type, on top of the
 * ordering added by SqlAbstractFilter. The constructors fill the searched fields, and each
 * non-null field adds its own restriction, so all given conditions are ANDed together. Only the
 * name reads the exactMatch flag; ignoreCase and orStatement are not applied here.
 */
package main.java.guru.vfrflight.core.sql.filter;

import main.java.guru.vfrflight.core.sql.type.AirspaceType;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;

public class AirspaceFilter extends SqlAbstractFilter {

    public AirspaceFilter(Integer id, String name) {
        this.id = id;
        this.name = name;
    }
    
    public AirspaceFilter(String name, AirspaceType type, boolean exactMatch) {
        this.name = name;
        this.type = type;
        // exactMatch is held by the base class, so it is set through the inherited setter rather
        // than through a field of this class.
        this.setExactMatch(exactMatch);
    }
    
    public AirspaceFilter(Integer id, String name, AirspaceType type, boolean exactMatch) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.setExactMatch(exactMatch);
    }

    private Integer id;
    private String name;
    private AirspaceType type;

    public AirspaceType getType() {
        return type;
    }
    
    public void setType(AirspaceType type) {
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    @Override
    public Criteria createCriteria(Criteria criteria) {
        criteria = super.createCriteria(criteria);
        
        // The id is always compared exactly, whatever exactMatch says.
        if (getId()!=null)
            criteria.add(Restrictions.eq("id", id));
            
        if (getName()!=null) {
            // exactMatch defaults to true, and setting it to false turns the name into a %name%
            // LIKE search.
            if (isExactMatch())
                criteria.add(Restrictions.eq("name", name));
            else
                criteria.add(Restrictions.like("name", '%'+name+'%'));
        }
        
        if (getType()!=null)
            criteria.add(Restrictions.eq("type", type));
        
        return criteria;
    }
    
}
