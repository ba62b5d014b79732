/*
 * Turns a parsed XSD schema into a list of entities and a separate list of global attributes.
 * generateModel builds an entity for each named complex type and each element with an inline
 * complex type. It builds an attribute for each global attribute, element and simple type.
 * processTypeReferences then links attribute types to entities, adds synonym entities where names
 * differ, or copies type details from a global attribute of the referenced name. Both lists are
 * rebuilt on each generateModel call, so getEntityModel returns null before the first call.
 */
package com.ads.xsd.model;

import com.ads.xsd.XSD;
import com.ads.xsd.XSDAnnotation;
import com.ads.xsd.XSDAttribute;
import com.ads.xsd.XSDComplexType;
import com.ads.xsd.XSDElement;
import com.ads.xsd.XSDRestriction;
import com.ads.xsd.XSDSchema;
import com.ads.xsd.XSDSimpleType;

import java.util.ArrayList;

public class EntityModel {
    public static final String COMMENTS_SEPARATOR = "\n";
    /**
     * Filled from complex types and elements, then extended with the synonym entities made by
     * processTypeReferences.
     */
    private ArrayList<Entity> _entityList;
    /**
     * Searched by name in findEntityAttribute; each entry whose type names an entity also produces
     * a synonym entity.
     */
    private ArrayList<EntityAttribute> _globalEntityAttributes;

    /**
     * Complex types are handled before elements, so an element reusing a complex type's name gets
     * null from generateEntity and is not added; reference processing must come last, once both
     * lists are complete.
     */
    public void generateModel(XSD xsd) {
        _entityList = new ArrayList<Entity>();
        _globalEntityAttributes = new ArrayList<EntityAttribute>();
        Entity entity;

        XSDSchema schema = xsd.getSchema();
        for (XSDAttribute attribute : schema.getAttributes()) {
            if (attribute != null) {
                _globalEntityAttributes.add(generateEntityAttribute(attribute, schema));
            }
        }
        for (XSDComplexType complexType : schema.getComplexTypes()) {
            // A repeated complex type name makes generateEntity return null, and that null is
            // added as is; findEntity and processTypeReferences skip null entries.
            getEntityModel().add(generateEntity(complexType, schema));
        }
        for (XSDElement element : schema.getElements()) {
            XSDComplexType complexType = element.getComplexType();

            if (complexType != null) {
                entity = generateEntity(element, complexType, schema);
                if (entity != null) {
                    // Only entities built from elements get maxOccurs here; those from named
                    // complex types keep the Entity default.
                    entity.setMaxOccurs(element.getMaxOccurs());
                    getEntityModel().add(entity);
                }
            }
            // Every element also becomes a global attribute, including one that just produced an
            // entity, so its type can later yield a synonym.
            EntityAttribute entityAttribute = generateEntityAttribute(element, schema);
            if (entityAttribute != null) {
                _globalEntityAttributes.add(entityAttribute);
            }
        }
        for (XSDSimpleType simpleType : schema.getSimpleTypes()) {
            EntityAttribute entityAttribute = generateEntityAttribute(simpleType, schema);
            if (entityAttribute != null) {
                _globalEntityAttributes.add(entityAttribute);
            }
        }

        //Process all the type references
        processTypeReferences();
    }

    private Entity generateEntity(XSDElement element, XSDComplexType complexType, XSDSchema schema) {
        return generateEntity(element.getName(), complexType, schema);
    }

    private Entity generateEntity(XSDComplexType complexType, XSDSchema schema) {
        return generateEntity(complexType.getName(), complexType, schema);
    }

    /**
     * The first definition of a name wins; for example, complex type "Order" followed by element
     * "Order" returns null for the element.
     */
    private Entity generateEntity(String name, XSDComplexType complexType, XSDSchema schema) {
        Entity entity = EntityModel.findEntity(name, _entityList);
        if (entity == null) { //only create the entity if it doesn't already exist
            entity = new Entity();
            entity.setName(name);
            entity.populateEntity(complexType, schema, _entityList);
            entity.setComments(XSDAnnotation.concatenateAnnotations(complexType.getAnnotation(), EntityModel.COMMENTS_SEPARATOR));
            return entity;
        }

        return null;
    }


    public ArrayList<Entity> getEntityModel() {
        return _entityList;
    }

    /**
     * Exact, case-sensitive linear search; a null name, an empty list or no match gives null.
     */
    public static Entity findEntity(String name, ArrayList<Entity> entityList) {
        if (name != null) {
            for (Entity entity : entityList) {
                if (entity == null) {
                    continue;
                }
                if (name.equals(entity.getName())) {
                    return entity;
                }
            }
        }

        return null;
    }

    /**
     * First pass resolves attributes inside entities; the second turns type-bearing global
     * attributes into synonym entities.
     */
    private void processTypeReferences() {
        // New synonyms are held here and appended only after the loop, because adding to
        // _entityList while iterating it would throw ConcurrentModificationException.
        ArrayList<Entity> tmpEntityList = new ArrayList<Entity>();
        Entity entSyn = null;

        for (Entity entity : _entityList) {
            if (entity == null)
                continue;
            for (EntityAttribute entityAttribute : entity.getEntityAttributes()) {
                if (entityAttribute == null)
                    continue;
                String type = entityAttribute.getType();
                String name = entityAttribute.getName();
                if (type != null) {
                    Entity ent = findEntity(type, _entityList);
                    if (ent == null) {
                        // Also finds synonyms created earlier in this pass, so a later attribute
                        // whose type names one links to it.
                        ent = findEntity(type, tmpEntityList);
                    }
                    if (ent != null) {
                        // An attribute named like its type links to the entity itself; otherwise,
                        // for example, attribute "billTo" of type "Address" gets a new synonym
                        // entity "billTo" built from "Address".
                        if (type.equals(name)) {
                            entityAttribute.setEntity(ent);
                            entityAttribute.setBaseType(Entity.BaseType.ENTITY);
                        } else {
                            entSyn = new Entity();
                            copyEntity(ent, entSyn);
                            entSyn.setName(name);
                            entSyn.setMaxOccurs(ent.getMaxOccurs(), true); //true=adjustMaxOccurs

                            entSyn.setEntityType(Entity.EntityType.SYNONYM);
                            entityAttribute.setEntity(entSyn);
                            entityAttribute.setBaseType(Entity.BaseType.ENTITY);
                            tmpEntityList.add(entSyn);
                        }
                    } else {
                        // With no entity of that name, a global attribute named by the type (often
                        // a simple type) supplies the type details; its restriction base replaces
                        // the attribute's type while the attribute's own name is kept.
                        EntityAttribute entAttr = findEntityAttribute(type);
                        if (entAttr != null) {
                            try {
                                copyEntityAttribute(entAttr, entityAttribute);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        _entityList.addAll(tmpEntityList);

        // Runs after the append, so global attributes can resolve to synonyms from the first pass;
        // adding to _entityList here is allowed because the loop iterates another list.
        for (EntityAttribute entityAttribute : _globalEntityAttributes) {
            if (entityAttribute == null) {
                continue;
            }
            String type = entityAttribute.getType();
            if (type != null) {
                Entity ent = findEntity(type, _entityList);
                if (ent != null) {
                    Entity ent1 = new Entity();
                    copyEntity(ent, ent1);
                    ent1.setName(entityAttribute.getName());
                    ent1.setMaxOccurs(ent.getMaxOccurs(), true); // true=adjustMaxOccurs

                    ent1.setEntityType(Entity.EntityType.SYNONYM);
                    _entityList.add(ent1);
                }
            }
        }
    }

    private EntityAttribute findEntityAttribute(String type) {
        if (type != null) {
            for (EntityAttribute entityAttribute : _globalEntityAttributes) {
                if (entityAttribute == null)
                    continue;
                if (type.equals(entityAttribute.getName())) {
                    return (entityAttribute);
                }
            }
        }

        return null;
    }

    private EntityAttribute generateEntityAttribute(XSDSimpleType simpleType, XSDSchema schema) {
        if (simpleType == null) {
            return null;
        }

        EntityAttribute entityAttribute = null;

        // Starts from the simple type's element, if any, and then lets restriction values override
        // type, prefix, length and precision.
        XSDElement element = simpleType.getElement();
        entityAttribute = generateEntityAttribute(element, schema);
        if (entityAttribute == null) {
            entityAttribute = new EntityAttribute();
        }
        XSDRestriction restriction = simpleType.getRestriction();
        if (restriction != null) {
            entityAttribute.setType(restriction.getBase());
            entityAttribute.setPrefix(restriction.getPrefix());
            entityAttribute.setLength(restriction.getMaxLength());
            entityAttribute.setPrecision(restriction.getFractionDigits());
        }
        // The simple type's name always replaces any name taken from the element.
        entityAttribute.setName(simpleType.getName());
        return entityAttribute;
    }

    /**
     * Copies only type information; the target's name and any linked entity are left unchanged.
     */
    private void copyEntityAttribute(EntityAttribute entSrc, EntityAttribute entTgt) {
        if (entSrc == null || entTgt == null) {
            return;
        }

        entTgt.setType(entSrc.getType());
        entTgt.setPrefix(entSrc.getPrefix());
        entTgt.setBaseType(entSrc.getBaseType());
        entTgt.setLength(entSrc.getLength());
        entTgt.setPrecision(entSrc.getPrecision());
    }


    private EntityAttribute generateEntityAttribute(XSDAttribute attribute, XSDSchema schema) {
        if (attribute == null) {
            return null;
        }
        EntityAttribute entityAttribute = new EntityAttribute();
        entityAttribute.setName(attribute.getName());
        entityAttribute.setType(attribute.getType());
        entityAttribute.setPrefix(attribute.getPrefix());
        return (entityAttribute);
    }

    private EntityAttribute generateEntityAttribute(XSDElement element, XSDSchema schema) {
        if (element == null) {
            return null;
        }
        EntityAttribute entityAttribute = new EntityAttribute();
        entityAttribute.setName(element.getName());
        entityAttribute.setType(element.getType());
        entityAttribute.setPrefix(element.getPrefix());
        return (entityAttribute);
    }

    /**
     * The name is copied, but both callers overwrite it at once; maxOccurs is not copied here, and
     * callers set it from the source entity.
     */
    private void copyEntity(Entity ent, Entity entSyn) {
        entSyn.setName(ent.getName());
        entSyn.setEntityType(ent.getEntityType());
        entSyn.setEntityAttributes((ent.getEntityAttributes()));
        entSyn.setComments(ent.getComments());
    }
}
