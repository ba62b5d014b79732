/*
 * Turns one schema complex type into an entity with an ordered list of attributes. populateEntity
 * walks the type's choice, sequence, attributes, complex content, simple content, all and group in
 * that order. The private populate methods recurse through nested particles, and each element,
 * attribute, restriction or extension base they reach becomes one EntityAttribute appended in the
 * order met. The same entityModel list is passed down every call, so nested complex types found
 * along the way are looked up or registered there. Group references are resolved against the
 * schema before their particles are read.
 */
package com.ads.xsd.model;

import com.ads.xsd.XSD;
import com.ads.xsd.XSDAll;
import com.ads.xsd.XSDAttribute;
import com.ads.xsd.XSDChoice;
import com.ads.xsd.XSDComplexContent;
import com.ads.xsd.XSDComplexType;
import com.ads.xsd.XSDElement;
import com.ads.xsd.XSDExtension;
import com.ads.xsd.XSDGroup;
import com.ads.xsd.XSDRestriction;
import com.ads.xsd.XSDSchema;
import com.ads.xsd.XSDSequence;
import com.ads.xsd.XSDSimpleContent;

import java.util.ArrayList;

public class Entity {
	/**
	 * -1 marks an unlimited occurrence count; the validating setMaxOccurs always accepts it.
	 */
	public static final int UNBOUND = -1;
	public static final int BOUND = 1;
	/**
	 * ENTITY marks an attribute that links to another entity or names an extension base;
	 * ENTITY_ATTRIBUTE marks a plain value.
	 */
	public enum BaseType { ENTITY, ENTITY_ATTRIBUTE }
	public enum EntityType { TABLE, VIEW, SYNONYM }
	/**
	 * Attributes in the order the content model walk met them; the getter returns this live list.
	 */
	private ArrayList<EntityAttribute> _entityAttributes = new ArrayList<EntityAttribute>();

	private String name;
	private EntityType entityType = EntityType.TABLE;
	private int maxOccurs = UNBOUND;
	private String comments;

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * A null list is a no-op, since a particle may carry no groups.
	 */
	private void populateGroup(ArrayList<XSDGroup> xsdGroups, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (xsdGroups != null) {
			for (XSDGroup xsdGroup : xsdGroups) {
				populateGroup(xsdGroup, schema, entityModel);
			}
		}
	}
	
	/**
	 * A group that carries a reference is replaced by the named group found in the schema. If the
	 * lookup finds nothing, or no group was given, nothing is added. Otherwise the group's all,
	 * sequence and choice particles are walked in that order.
	 */
	private void populateGroup(XSDGroup xsdGroup, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (xsdGroup != null && xsdGroup.getReference() != null) {
			// a group ref (in a sequence, choice or extension): its particles stand in the named group
			xsdGroup = schema.findGroup(xsdGroup.getReferencePrefix(), xsdGroup.getReference());
		}
		if (xsdGroup == null) {
			return;
		}
		populateXSDAlls(xsdGroup.getAlls(), schema, entityModel);
		populateSequences(xsdGroup.getSequences(), schema, entityModel);
		populateChoices(xsdGroup.getChoices(), schema, entityModel);
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<EntityAttribute> getEntityAttributes() {
		return _entityAttributes;
	}

	public void setEntityAttributes(ArrayList<EntityAttribute> entityAttributes) {
		this._entityAttributes = entityAttributes;
	}

	@Override
	public String toString() {
		StringBuilder sbu = new StringBuilder();
		sbu.append("\nEntity=> ").append("Name: ").append(name);
		// Raises the shared indentation depth before listing the attributes; printing the list
		// calls each EntityAttribute.toString.
		XSD.printTabs(++XSD.TAB_COUNT, sbu);
		sbu.append(" " + _entityAttributes);
		return sbu.toString();
	}

	/**
	 * Each attribute, a ref included, is resolved by EntityAttribute.parseEntityAttribute and
	 * appended. The list is iterated without a null check, so it must not be null.
	 */
	private void populateAttributes(ArrayList<XSDAttribute> alAttributes, XSDSchema schema, ArrayList<Entity> entityModel) {
		for (XSDAttribute attribute : alAttributes) {
			populateAttribute(attribute, schema, entityModel);
		}
	}

	private void populateAttribute(XSDAttribute xsdAttribute, XSDSchema schema, ArrayList<Entity> entityModel) {
		// XSDAttribute => EntityAttribute
		_entityAttributes.add(EntityAttribute.parseEntityAttribute(xsdAttribute, schema, entityModel));
	}

	/**
	 * The extension is handled before the restriction, so when both are set the base attribute and
	 * the extension's particles come before the restriction's attribute.
	 */
	private void populateComplexContent(XSDComplexContent xsdComplexContent, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (xsdComplexContent != null) {
			XSDExtension extension = xsdComplexContent.getExtension();
			if (extension != null) {
				populateExtension(extension, schema, entityModel);
			}
			XSDRestriction restriction = xsdComplexContent.getRestriction();
			if (restriction != null) {
				populateRestriction(restriction, schema, entityModel);
			}
		}
	}

	private void populateSimpleContent(XSDSimpleContent xsdSimpleContent, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (xsdSimpleContent != null) {
			XSDExtension extension = xsdSimpleContent.getExtension();
			if (extension != null) {
				populateExtension(extension, schema, entityModel);
			}
			XSDRestriction restriction = xsdSimpleContent.getRestriction();
			if (restriction != null) {
				populateRestriction(restriction, schema, entityModel);
			}
		}
	}

	private void populateXSDAlls(ArrayList<XSDAll> xsdAlls, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (xsdAlls == null) {
			return;
		}
		for (XSDAll xsdAll : xsdAlls) {
			populateXSDAll(xsdAll, schema, entityModel);
		}
	}

	/**
	 * Every element of an all becomes one attribute; a null all or a null list of alls adds
	 * nothing.
	 */
	private void populateXSDAll(XSDAll xsdAll, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (xsdAll == null) {
			return;
		}
		for (XSDElement element : xsdAll.getElements()) {
			populateElement(element, schema, entityModel);
		}
	}

	private void populateChoices(ArrayList<XSDChoice> alChoice, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (alChoice != null) {
			for (XSDChoice xsdChoice : alChoice) {
				populateChoice(xsdChoice, schema, entityModel);
			}
		}
	}

	/**
	 * Nested choices are walked first, then the choice's elements, sequences and groups.
	 */
	private void populateChoice(XSDChoice xsdChoice, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (xsdChoice != null) {
			populateChoices(xsdChoice.getChoices(), schema, entityModel);
			populateElements(xsdChoice.getElements(), schema, entityModel);
			populateSequences(xsdChoice.getSequences(), schema, entityModel);
			populateGroup(xsdChoice.getGroups(), schema, entityModel);
		}
	}

	/**
	 * The extended base type is added first, as an attribute named and typed after the base and
	 * marked ENTITY. Then come the extension's own sequence, choice, group and all particles, and
	 * last its attributes. A null choice, group or all adds nothing, and null entries in the
	 * attribute list are skipped.
	 */
	private void populateExtension(XSDExtension extension, XSDSchema schema, ArrayList<Entity> entityModel) {
		EntityAttribute entAttribute = new EntityAttribute();
		entAttribute.setName(extension.getBase());
		entAttribute.setType(extension.getBase());
		entAttribute.setBaseType(BaseType.ENTITY);

		_entityAttributes.add(entAttribute);

		XSDSequence extSequence = extension.getSequence();
		if (extSequence != null) {
			populateSequence(extSequence, schema, entityModel);
		}
		populateChoice(extension.getChoice(), schema, entityModel);
		populateGroup(extension.getGroup(), schema, entityModel);
		populateXSDAll(extension.getAll(), schema, entityModel);

		for (XSDAttribute attribute : extension.getAttributes()) {
			if (attribute == null) {
				continue;
			}

			populateAttribute(attribute, schema, entityModel);
		}
	}

	/**
	 * A restriction contributes a single attribute named and typed after its base.
	 */
	private void populateRestriction(XSDRestriction xsdRestriction, XSDSchema schema, ArrayList<Entity> entityModel) {
		_entityAttributes.add(EntityAttribute.parseEntityAttribute(xsdRestriction, schema, entityModel));
	}

	/**
	 * Within a sequence, elements come first, then choices, groups and nested sequences; the
	 * recursion stops at a null sequence.
	 */
	private void populateSequence(XSDSequence xsdSequence, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (xsdSequence != null) {
			populateElements(xsdSequence.getElements(), schema, entityModel);
			populateChoices(xsdSequence.getChoices(), schema, entityModel);
			populateGroup(xsdSequence.getGroups(), schema, entityModel);
			populateSequences(xsdSequence.getSequences(), schema, entityModel);
		}
	}

	private void populateSequences(ArrayList<XSDSequence> alSequence, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (alSequence == null) {
			return;
		}
		for (XSDSequence xsdSequence : alSequence) {
			populateSequence(xsdSequence, schema, entityModel);
		}
	}

	private void populateElements(ArrayList<XSDElement> alElements, XSDSchema schema, ArrayList<Entity> entityModel) {
		if (alElements != null) {
			for (XSDElement element : alElements) {
				populateElement(element, schema, entityModel);
			}
		}
	}

	/**
	 * Resolving an element may create a new Entity and register it in entityModel when the element
	 * holds a complex type whose name is not yet in the model.
	 */
	private void populateElement(XSDElement xsdElement, XSDSchema schema, ArrayList<Entity> entityModel) {
		_entityAttributes.add(EntityAttribute.parseEntityAttribute(xsdElement, schema, entityModel));
	}

	/**
	 * Appends to this entity's existing attribute list, so calling it twice on the same entity
	 * adds every attribute twice. The complexType must not be null; null parts inside it are
	 * skipped.
	 */
	public void populateEntity(XSDComplexType complexType, XSDSchema schema, ArrayList<Entity> entityModel) {
		populateChoice(complexType.getChoice(), schema, entityModel);
		populateSequence(complexType.getSequence(), schema, entityModel);
		populateAttributes(complexType.getAttributes(), schema, entityModel);
		populateComplexContent(complexType.getComplexContent(), schema, entityModel);
		populateSimpleContent(complexType.getSimpleContent(), schema, entityModel);
		populateXSDAll(complexType.getXSDAll(), schema, entityModel);
		populateGroup(complexType.getGroup(), schema, entityModel);
	}

	public void addEntityAttribute(EntityAttribute entityAttribute) {
		_entityAttributes.add(entityAttribute);
	}

	public EntityType getEntityType() {
		return entityType;
	}

	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	public int getMaxOccurs() {
		return maxOccurs;
	}

	public void setMaxOccurs(int maxOccurs) {
		this.maxOccurs = maxOccurs;
	}
	
	/**
	 * With validate set, the count only grows or becomes UNBOUND. For example, from 3 an occurs of
	 * 5 gives 5, 2 keeps 3 and -1 gives -1. From the starting UNBOUND (-1), any count of 0 or more
	 * is larger and replaces it. Without validate, the value is stored as given.
	 */
	public void setMaxOccurs(int occurs, boolean validate) {
		if (validate && ((occurs > maxOccurs) || (occurs == UNBOUND))) {
			setMaxOccurs(occurs);
		} else if (!validate) {
			setMaxOccurs(occurs);
		}
	}
}
