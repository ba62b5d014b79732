/*
 * Converts one schema element, attribute or restriction into a named, typed attribute carrying
 * prefix, maximum length, fraction digits and annotation text as comments. Entity calls the three
 * parseEntityAttribute overloads while it walks a complex type. The element overload may in turn
 * build, populate and register a new Entity in the shared entityModel list, so the two classes
 * recurse into each other.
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

public class EntityAttribute {
	private String name;
	private String type;
	private String prefix;
	/**
	 * Length and precision stay 0 unless a restriction supplies maxLength or fractionDigits.
	 */
	private int length;
	private int precision;
	private Entity entity;
	private String comments;
	private Entity.BaseType baseType = Entity.BaseType.ENTITY_ATTRIBUTE;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public boolean isEntity() {
		return entity != null;
	}

	/**
	 * The cases are tried in order. An element with both a name and a type is taken as is;
	 * otherwise a referenced element is parsed in its place. A simple type gives the base type and
	 * length, a complex type gives a linked entity, and a reference name links an entity already
	 * in the model. Anything else keeps just the type, and a null element returns null.
	 */
	public static EntityAttribute parseEntityAttribute(XSDElement element, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (element == null) {
			return null;
		}

		EntityAttribute entityAttribute = new EntityAttribute();

		String name = element.getName();
		String type = element.getType();
		if ((name != null) && (type != null)) {
			entityAttribute.setName(name);
			entityAttribute.setType(element.getType());
			entityAttribute.setPrefix(element.getPrefix());
		} else {
			XSDElement eleRef = element.getElement();

			if (eleRef != null) {
				// The referenced element's result is returned as is, so this element's own
				// annotation is not applied.
				return parseEntityAttribute(eleRef, schema, entityModel);
			}

			XSDSimpleType simpletype = element.getSimpleType();
			if (simpletype != null) {
				// A named but untyped element keeps its name; an unnamed one takes the simple
				// type's name, which may also be null.
				if (name != null) {
					entityAttribute.setName(name);
				} else {
					entityAttribute.setName(simpletype.getName());
				}

				XSDRestriction restriction = simpletype.getRestriction();
				if (restriction != null) {
					entityAttribute.setType(restriction.getBase());
					entityAttribute.setLength(restriction.getMaxLength());
				}

			} else {
				XSDComplexType complexType = element.getComplexType();
				if (complexType != null) {
					entityAttribute.setName(complexType.getName());
					Entity entity = EntityModel.findEntity(complexType.getName(), entityModel);
					// When an entity with this name is already in the model it is reused rather
					// than built again.
					if (entity != null) {
						entityAttribute.setEntity(entity);
						entityAttribute.setBaseType(Entity.BaseType.ENTITY);
					} else {
						entity = new Entity();
						entity.setName(complexType.getName());
						// The new entity is populated before it is added to entityModel, so nested
						// types it meets are registered first and it lands after them in the list.
						entity.populateEntity(complexType, schema, entityModel);
						entity.setComments(XSDAnnotation.concatenateAnnotations(complexType.getAnnotation(), "\n"));
						entityModel.add(entity);
						entityAttribute.setEntity(entity);
						entityAttribute.setBaseType(Entity.BaseType.ENTITY);
					}
				} else {
					if (element.getReference() != null) {
						entityAttribute.setName(element.getReference());
						// This only links an entity already in the model; a reference met before
						// its entity is built stays a named attribute with no entity.
						Entity entity = EntityModel.findEntity(element.getReference(), entityModel);
						if (entity != null) {
							entityAttribute.setEntity(entity);
							entityAttribute.setBaseType(Entity.BaseType.ENTITY);
						}
					} else {
						// The type may still be set here when the element has a type but no name.
						entityAttribute.setType(element.getType());
					}
				}
			}
		}
		
		entityAttribute.setComments(XSDAnnotation.concatenateAnnotations(element.getAnnotation(), "\n"));
		return entityAttribute;
	}

	@Override
	public String toString() {
		StringBuilder sbu = new StringBuilder();
		sbu.append("\n");
		// Raises the shared indentation depth for this line and restores it before returning; a
		// linked entity is dumped inline through its own toString.
		XSD.printTabs(++XSD.TAB_COUNT, sbu);
		sbu.append("EntityAttribute=> ").append("Name: ").append(name).append(", Type: ").append(type)
				.append(", Entity Type: ").append(baseType);
		if (isEntity()) {
			sbu.append(" [" + entity + "]");
		}
		XSD.TAB_COUNT--;
		return sbu.toString();
	}

	public Entity.BaseType getBaseType() {
		return baseType;
	}

	public void setBaseType(Entity.BaseType baseType) {
		this.baseType = baseType;
	}

	/**
	 * The restriction's base serves as both the name and the type.
	 */
	public static EntityAttribute parseEntityAttribute(XSDRestriction restriction, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (restriction == null) {
			return null;
		}

		EntityAttribute entityAttribute = new EntityAttribute();
		entityAttribute.setName(restriction.getBase());
		entityAttribute.setType(restriction.getBase());
		entityAttribute.setPrefix(restriction.getPrefix());
		entityAttribute.setLength(restriction.getMaxLength());
		entityAttribute.setComments(XSDAnnotation.concatenateAnnotations(restriction.getAnnotation(), "\n"));

		return entityAttribute;
	}

	/**
	 * A ref attribute is replaced by the attribute it points to. Otherwise an inline simple type
	 * restriction overrides the attribute's type with its base and adds maxLength and
	 * fractionDigits; for example, a restriction with fractionDigits 2 gives precision 2.
	 */
	public static EntityAttribute parseEntityAttribute(XSDAttribute attribute, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (attribute == null) {
			return null;
		}

		if (attribute.getAttribute() != null) {
			return parseEntityAttribute(attribute.getAttribute(), schema, entityModel);
		}

		EntityAttribute entityAttribute = new EntityAttribute();
		entityAttribute.setName(attribute.getName());
		entityAttribute.setPrefix(attribute.getPrefix());
		entityAttribute.setType(attribute.getType());

		XSDSimpleType xsdSimpleType = attribute.getSimpleType();
		if (xsdSimpleType != null) {
			XSDRestriction xsdRestriction = xsdSimpleType.getRestriction();
			if (xsdRestriction != null) {
				entityAttribute.setType(xsdRestriction.getBase());
				entityAttribute.setLength(xsdRestriction.getMaxLength());
				entityAttribute.setPrecision(xsdRestriction.getFractionDigits());
			}
		}
		
		entityAttribute.setComments(XSDAnnotation.concatenateAnnotations(attribute.getAnnotation(), "\n"));
		return entityAttribute;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
