/*
 * Feeds a three-object array to a(JSONArray) and expects three entries, including one that has
 * only an aff. It expects index lookups by aff through b (-1 for an unknown aff), the same object
 * from c("c3") as from get(2), and null from c for an unknown aff. After a("b2"), it expects two
 * entries, with c3 moved to index 1.
 */
package com.ironsource.mobilcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OffersListTest {

	@Test
	public void feedRowsBecomeOffersFoundAndRemovedById() throws Exception {
		OffersList offers = new OffersList();
		offers.a(new JSONArray("[{\"title\":\"One\",\"aff\":\"a1\",\"cpi\":0.5},{\"title\":\"Two\",\"aff\":\"b2\"},{\"aff\":\"c3\"}]"));
		assertEquals(3, offers.size());
		assertEquals(1, offers.b("b2"));
		assertSame(offers.get(2), offers.c("c3"));
		assertEquals(-1, offers.b("zz"));
		assertNull(offers.c("zz"));

		offers.a("b2");
		assertEquals(2, offers.size());
		assertEquals(-1, offers.b("b2"));
		assertEquals(1, offers.b("c3"));
	}
}
