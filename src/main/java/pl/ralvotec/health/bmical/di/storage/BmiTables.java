/*
 * Loads two comma-separated asset tables of child BMI percentiles, one for boys and one for girls,
 * and indexes each row by age in whole months. The constructor reads both assets through
 * parseTable, and getBoy and getGirl then serve rows for 24 to 240 months. Any read or parse
 * exception is printed and leaves the failing table, and any table not yet parsed, null. Both
 * streams are closed in the finally block.
 */
package pl.ralvotec.health.bmical.di.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class that extracts data from the provided BMI tables for age 2 to 20.
 */
public class BmiTables {

    private Percentiles[] girls;
    private Percentiles[] boys;

    /**
     * Holds one table row: the LMS parameters plus the percentiles. p5, p85 and p95 are stored
     * under the names BmiRanker uses as category limits.
     */
    public class Percentiles {

        public final double  lambda;
        public final double  mu;
        public final double  sigma;

        public final double p3;
        public final double underweightLimit;
        public final double p10;
        public final double p25;
        public final double medianBmi;
        public final double p75;
        public final double normalUpperLimit;
        public final double p90;
        public final double severeObeseLimit;
        public final double p97;

        /**
         * Arguments follow table columns 2 to 14 in order. p85 becomes normalUpperLimit and p95
         * becomes severeObeseLimit.
         */
        public Percentiles(double lambda, double mu, double sigma, double p3, double underweightLimit,
                           double p10, double p25, double medianBmi, double p75, double p85,
                           double p90, double p95, double p97) {
            this.lambda = lambda;
            this.mu = mu;
            this.sigma = sigma;
            this.p3 = p3;
            this.underweightLimit = underweightLimit;
            this.p10 = p10;
            this.p25 = p25;
            this.medianBmi = medianBmi;
            this.p75 = p75;
            this.normalUpperLimit = p85;
            this.p90 = p90;
            this.severeObeseLimit = p95;
            this.p97 = p97;
        }
    }

    public BmiTables(Context context) {

        this.girls = null;
        this.boys = null;

        InputStream boysStream = null;
        InputStream girlsStream = null;

        try {

            boysStream = context.getAssets().open("bmi_boy_2_20");
            girlsStream = context.getAssets().open("bmi_girl_2_20");

            // Girls are parsed before boys, so a failure on the girls asset also leaves boys null.
            girls = parseTable(girlsStream);
            boys = parseTable(boysStream);

        } catch (Exception ex) {

            ex.printStackTrace();

        } finally {

            if (boysStream != null)
                try { boysStream.close(); } catch (IOException ex) { ex.printStackTrace(); }

            if (girlsStream != null)
                try { girlsStream.close(); } catch (IOException ex) { ex.printStackTrace(); }
        }
    }

    private Percentiles[] parseTable(InputStream tableStream) throws IOException {

        // The whole asset is buffered in 4 KB chunks and decoded as UTF-8 before it is split into
        // lines.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read = 0;
        while ((read = tableStream.read(buffer)) > 0) {
            bos.write(buffer, 0, read);
        }
        String table = new String(bos.toByteArray(), 0, bos.size(), "UTF-8");

        String[] rows = table.split("\\n");

        // The 241 slots cover month indexes 0 to 240; an age outside that range throws, and the
        // constructor catches it.
        Percentiles[] tbl = new Percentiles[241]; //age is in months
        for (String row : rows) {
            row = row.trim();
            // Trimming also strips a trailing carriage return, so files with CRLF line endings
            // parse the same way.
            if (row.isEmpty() || row.startsWith("#")) continue;
            String[] cols = row.split(",");
            // Only rows with exactly 15 fields are used. Column 0 is ignored and column 1 is the
            // age in months, floored to an index, so 24.5 goes to slot 24. A later row for the
            // same month replaces the earlier one, and months with no row stay null.
            if (cols.length == 15) {
                int age = (int)Math.floor(Double.parseDouble(cols[1]));
                double l = Double.parseDouble(cols[2]);
                double m = Double.parseDouble(cols[3]);
                double s = Double.parseDouble(cols[4]);
                double p3 = Double.parseDouble(cols[5]);
                double p5 = Double.parseDouble(cols[6]);
                double p10 = Double.parseDouble(cols[7]);
                double p25 = Double.parseDouble(cols[8]);
                double p50 = Double.parseDouble(cols[9]);
                double p75 = Double.parseDouble(cols[10]);
                double p85 = Double.parseDouble(cols[11]);
                double p90 = Double.parseDouble(cols[12]);
                double p95 = Double.parseDouble(cols[13]);
                double p97 = Double.parseDouble(cols[14]);

                tbl[age] = new Percentiles(l, m, s, p3, p5, p10, p25, p50, p75, p85, p90, p95, p97);
            }
        }

        return tbl;
    }

    public Percentiles getGirl(int ageInMonths) {
        // The month values BmiRanker passes (age * 12 + 6 for ages 2 to 19, that is 30 to 234)
        // always fall inside this range.
        if (ageInMonths < 24 || ageInMonths > 240) return null; //we support only ages 2 to 20 here
        return girls[ageInMonths];
    }

    public Percentiles getBoy(int ageInMonths) {
        // Applies the same range check as getGirl, but indexes the boys array.
        if (ageInMonths < 24 || ageInMonths > 240) return null; //we support only ages 2 to 20 here
        return boys[ageInMonths];
    }
}
