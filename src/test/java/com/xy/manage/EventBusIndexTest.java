/*
 * Checks, under Robolectric with the app's Application created, that the default EventBus finds
 * subscribers through exactly one MyEventBusIndex. It also checks that the index lists 16
 * subscriber classes, each naming at least one method. The private fields of EventBus, its method
 * finder and the index are read by reflection through the field helper.
 */
package com.xy.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventBusIndexTest {

    /**
     * Reads a declared field even when it is private; pass null as the owner for a static field.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void appStartInstallsTheSubscriberIndex() throws Exception {
        // DataApplication.onCreate has run: the default bus looks subscribers up in MyEventBusIndex
        Object finder = field(EventBus.class, EventBus.getDefault(), "subscriberMethodFinder");
        List<?> indexes = (List<?>) field(finder.getClass(), finder, "subscriberInfoIndexes");
        assertEquals(1, indexes.size());
        assertTrue(indexes.get(0) instanceof MyEventBusIndex);

        // every method the index names exists on its subscriber (else registering it would throw)
        Map<?, ?> all = (Map<?, ?>) field(MyEventBusIndex.class, null, "SUBSCRIBER_INDEX");
        assertEquals(16, all.size());
        for (Object info : all.values()) {
            assertTrue(((SubscriberInfo) info).getSubscriberMethods().length > 0);
        }
    }
}
