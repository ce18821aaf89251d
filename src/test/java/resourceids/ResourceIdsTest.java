/*
 * Reads the public static final int fields of e_2, g_2, h_2 and drawable by reflection and asserts
 * rules about their values. Each test builds name-sorted maps through ids() and checks them:
 * values rise strictly in name order, chosen name ranges form gap-free runs with fixed starts and
 * lengths, the e_2, g_2 and h_2 value ranges sit one after another, and drawable values stay
 * within e_2's span and match e_2 wherever a name appears in both.
 */
package resourceids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import f.a.e_2;
import f.a.g_2;
import f.a.h_2;
import g.e.a.a.drawable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

/** Checks the rules that the comments of the four id tables state. */
public class ResourceIdsTest {

    /** The public static final int fields of a class, sorted by name. */
    private static TreeMap<String, Integer> ids(Class<?> type) throws IllegalAccessException {
        // A TreeMap keeps entries in name order, which the run and ordering checks iterate and
        // slice by.
        TreeMap<String, Integer> ids = new TreeMap<>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (field.getType() == int.class && Modifier.isPublic(modifiers)
                    && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
                ids.put(field.getName(), field.getInt(null));
            }
        }
        return ids;
    }

    /**
     * Checks that the run has exactly count entries and that their values go first, first+1 and so
     * on in name order. For example, with first 5 and count 3 it expects 5, 6, 7, so any gap or
     * repeat fails.
     */
    private static void assertRun(Map<String, Integer> run, int first, int count, String what) {
        assertEquals(what + " run length", count, run.size());
        int expected = first;
        for (Map.Entry<String, Integer> id : run.entrySet()) {
            assertEquals(what + " " + id.getKey(), expected++, (int) id.getValue());
        }
    }

    @Test
    public void valuesRiseStrictlyInNameOrder() throws Exception {
        for (Class<?> type : List.of(e_2.class, g_2.class, h_2.class, drawable.class)) {
            TreeMap<String, Integer> ids = ids(type);
            // At least two ids are needed, or the pairwise loop checks nothing.
            assertTrue(type.getName() + " has no ids", ids.size() > 1);
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>(ids.entrySet());
            for (int i = 1; i < sorted.size(); i++) {
                // The comparison is strict, so two names sharing a value fail.
                assertTrue(type.getName() + ": " + sorted.get(i).getKey() + " does not rise above "
                        + sorted.get(i - 1).getKey(),
                        sorted.get(i).getValue() > sorted.get(i - 1).getValue());
            }
        }
    }

    @Test
    public void namedRunsAreConsecutive() throws Exception {
        assertRun(ids(e_2.class).subMap("abc_ab_share_pack_mtrl_alpha", true, "abc_vector_test", true),
                2131230737, 86, "e_2");
        // "abc`" is the first string past every name that starts with "abc_".
        assertRun(ids(g_2.class).subMap("abc_", "abc`"), 2131558400, 28, "g_2");
        assertRun(ids(h_2.class).subMap("abc_", "abc`"), 2131820547, 27, "h_2");
    }

    @Test
    public void rangesNeverOverlapAndSharedNamesAgree() throws Exception {
        TreeMap<String, Integer> drawables = ids(e_2.class);
        TreeMap<String, Integer> layouts = ids(g_2.class);
        TreeMap<String, Integer> strings = ids(h_2.class);
        // The smaller set's minimum must exceed the other set's maximum, so the ranges are both
        // disjoint and ordered. An empty map would make get() throw.
        assertTrue("g_2 overlaps e_2",
                layouts.values().stream().min(Integer::compare).get()
                        > drawables.values().stream().max(Integer::compare).get());
        assertTrue("h_2 overlaps g_2",
                strings.values().stream().min(Integer::compare).get()
                        > layouts.values().stream().max(Integer::compare).get());
        for (Map.Entry<String, Integer> id : ids(drawable.class).entrySet()) {
            int value = id.getValue();
            assertTrue("drawable." + id.getKey() + " out of range", value >= 2131230737 && value <= 2131231627);
            // Names missing from e_2 get only the range check.
            if (drawables.containsKey(id.getKey())) {
                assertEquals("drawable." + id.getKey(), drawables.get(id.getKey()), id.getValue());
            }
        }
    }
}
