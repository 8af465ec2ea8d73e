package app.price.core;

import java.util.ArrayList;

/**
 * X axis labels: points are numbered 1, 2, 3 ..., so point k gets label k-1 of the list; positions
 * outside the list get no label.
 */
public class DateValueFormatter implements b.c.a.a.f.e {
    public final ArrayList<String> labels;

    public DateValueFormatter(ArrayList<String> labels) {
        this.labels = labels;
    }

    @Override
    public String a(float value) {
        // The cast truncates, so 2.7 reads as point 2 and gets label index 1; 0.5 gets no label.
        int k = (int) value;
        return k >= 1 && k <= labels.size() ? labels.get(k - 1) : "";
    }
}
