/*
 * Exercises BmiRanker's classify(age, sex code, BMI) at the limits between categories for adults
 * and children. It also tests BmiTables' row parser, which is called through reflection.
 */
package pl.ralvotec.health.bmical.di.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import pl.ralvotec.health.bmical.di.storage.BmiRanker.BmiCategory;
import pl.ralvotec.health.bmical.units.HeightModel;

@RunWith(RobolectricTestRunner.class)
public class BmiRankerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adultLimitsBelongToTheHigherCategory() {
        BmiRanker ranker = new BmiRanker(context);
        // Each adult limit belongs to the upper category: 18.5 is normal and 25.0 overweight, and
        // a null age is ranked as an adult.
        assertEquals(BmiCategory.UNDERWEIGHT, ranker.classify(30, 0, 18.49));
        assertEquals(BmiCategory.NORMAL, ranker.classify(30, 0, 18.5));
        assertEquals(BmiCategory.OVERWEIGHT, ranker.classify(30, 1, 25.0));
        assertEquals(BmiCategory.NORMAL, ranker.classify(null, 0, 24.99));
    }

    @Test
    public void childrenGetFourCategoriesFromTheTableAndUnderTwoIsUnranked() {
        // The child BMIs below fall one into each band of the month-126 row (below P5, P5 to P85,
        // P85 to P95, above P95), while age 1 gets no rank, ideal weight or minimum weight.
        BmiRanker ranker = new BmiRanker(context);
        // Boys at month 126: P5 14.38, P85 19.79, P95 22.69.
        assertEquals(BmiCategory.UNDERWEIGHT, ranker.classify(10, 0, 14.0));
        assertEquals(BmiCategory.NORMAL, ranker.classify(10, 0, 17.0));
        assertEquals(BmiCategory.SEVERELY_OBESE, ranker.classify(10, 0, 20.41));
        assertEquals(BmiCategory.VERY_SEVERELY_OBESE, ranker.classify(10, 0, 23.0));
        assertEquals(BmiCategory.UNRANKED, ranker.classify(1, 0, 17.0));
        HeightModel height = new HeightModel();
        height.setCentimeters(80);
        assertNull(ranker.getIdealWeight(1, 0, height));
        assertNull(ranker.getMinHealthyWeight(1, 0, height));
    }

    @Test
    public void parseTableSkipsCommentsAndShortRowsAndReadsCrlf() throws Exception {
        String table = "# Sex,Agemos,L,M,S,P3,P5,P10,P25,P50,P75,P85,P90,P95,P97\r\n"
                + "1,30.5,-1.6,16.2,0.07,14.3,14.5,14.8,15.4,16.25,17.1,17.6,18.0,18.6,19.1\r\n"
                + "1,31.5,-1.6,16.2\r\n"
                + "\r\n";
        // setAccessible lets the reflective call reach parseTable whatever its declared access.
        Method parse = BmiTables.class.getDeclaredMethod("parseTable", InputStream.class);
        parse.setAccessible(true);
        BmiTables.Percentiles[] rows = (BmiTables.Percentiles[]) parse.invoke(new BmiTables(context),
                new ByteArrayInputStream(table.getBytes(StandardCharsets.UTF_8)));
        // The row at 30.5 months lands at index 30, and its P5, P50, P85 and P95 columns fill the
        // four fields; the short row leaves index 31 null.
        assertEquals(14.5, rows[30].underweightLimit, 0);
        assertEquals(16.25, rows[30].medianBmi, 0);
        assertEquals(17.6, rows[30].normalUpperLimit, 0);
        assertEquals(18.6, rows[30].severeObeseLimit, 0);
        assertNull(rows[31]);
    }
}
