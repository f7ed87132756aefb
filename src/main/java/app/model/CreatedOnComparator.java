/*
 * Orders QueueEntry objects newest first by comparing their createdOn strings in reverse, so the
 * order follows the text, not a parsed time.
 */
package app.model;

import java.util.Comparator;

public class CreatedOnComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compare((QueueEntry) o1, (QueueEntry) o2);
    }

    public int compare(QueueEntry p1, QueueEntry p2) {
        // Sorts by createdOn in descending order
        return p2.getCreatedOn().compareTo(p1.getCreatedOn());
    }
}
