/*
 * Checks that Moshi decodes a TargetGroup from JSON: present keys fill their fields, an unknown
 * key is ignored, and a missing customerId comes back as -1.
 */
package com.welravia.aware.core.api.welravia.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.Moshi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TargetGroupJsonAdapterTest {
  @Test
  public void decodesAGroupAndDefaultsTheMissingKeys() throws Exception {
    TargetGroup group = new Moshi.Builder().build().adapter(TargetGroup.class)
        .fromJson("{\"id\":7,\"isActive\":true,\"name\":\"Floor 2\",\"extra\":1}");
    assertEquals(7L, group.getId());
    assertTrue(group.isActive());
    assertEquals("Floor 2", group.getName());
    assertEquals(-1L, group.getCustomerId());
  }
}
