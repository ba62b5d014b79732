package com.ads.xsd.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ads.xsd.XSD;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

public class EntityModelTest {

	static EntityAttribute attribute(Entity entity, String name) {
		// orElseThrow fails the test when no attribute has that name.
		return entity.getEntityAttributes().stream().filter(a -> name.equals(a.getName())).findFirst().orElseThrow();
	}

	@Test
	public void generatesEntitiesWithAttributesSynonymsAndComments() {
		EntityModel entityModel = new EntityModel();
		entityModel.generateModel(new XSD("src/test/resources/xsd/orders.xsd"));
		ArrayList<Entity> entities = entityModel.getEntityModel();

		Entity customer = EntityModel.findEntity("CustomerType", entities);
		// Each annotation is followed by "\n", as "|" is in XSDTest.
		assertEquals("A buyer\n", customer.getComments());
		// Attributes from the attribute group come before elements from the group: createdBy, then
		// email.
		assertEquals("createdBy", customer.getEntityAttributes().get(0).getName());
		assertEquals("email", customer.getEntityAttributes().get(1).getName());

		// an element typed by a simple type takes the simple type's restriction
		EntityAttribute sku = attribute(EntityModel.findEntity("LineType", entities), "sku");
		// Type is the restriction base, "string", and length its maxLength, 12.
		assertEquals("string", sku.getType());
		assertEquals(12, sku.getLength());

		// an extension base becomes an entity attribute that points at its entity
		EntityAttribute base = attribute(EntityModel.findEntity("PriorityCustomerType", entities), "CustomerType");
		assertEquals(Entity.BaseType.ENTITY, base.getBaseType());
		// Same instance findEntity returns, not a copy with the same name.
		assertSame(customer, base.getEntity());

		// an element with an inline complex type is an entity; its attributes typed by an entity are synonyms
		Entity order = EntityModel.findEntity("order", entities);
		EntityAttribute customerRef = attribute(order, "customer");
		assertEquals(Entity.BaseType.ENTITY, customerRef.getBaseType());
		// The entity behind customer is a SYNONYM entity named after the element, not CustomerType
		// itself.
		assertEquals(Entity.EntityType.SYNONYM, customerRef.getEntity().getEntityType());
		assertEquals("customer", customerRef.getEntity().getName());
		assertNotNull(EntityModel.findEntity("line", entities));
		// No maxOccurs on order, so 1.
		assertEquals(1, order.getMaxOccurs());
		// validating only raises maxOccurs
		order.setMaxOccurs(0, true);
		assertEquals(1, order.getMaxOccurs());

		// elements nested in an extension's choice, group or all, in a sequence's sequence or group ref, become attributes
		Entity shipment = EntityModel.findEntity("ShipmentType", entities);
		assertEquals("carrier", attribute(shipment, "carrier").getName());
		assertEquals("email", attribute(shipment, "email").getName());
		assertEquals("email", attribute(EntityModel.findEntity("ContactType", entities), "email").getName());
		assertEquals("text", attribute(EntityModel.findEntity("NoteType", entities), "text").getName());
	}
}
