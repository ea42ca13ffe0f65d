/*
 * Checks that numeric ranges registered on the current thread do not overlap. Each Section has an
 * inclusive start and an exclusive end, where a null bound means unbounded on that side; the
 * factories convert boxed numbers to BigDecimal and reject empty or reversed ranges. add appends a
 * section to a ThreadLocal list, first comparing it with every stored section unless overlap is
 * allowed, and throws SectionIntersectException on a clash. clear empties the list so a new batch
 * can start.
 */
package com.selbelor.base.company.utils;

import com.selbelor.base.core.exception.CommonException;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

public final class SectionUtils {

    /**
     * Created on the first add and kept, even after clear, until the thread ends; sections
     * accumulate per thread, so on a reused pooled thread later checks see earlier sections unless
     * clear ran first.
     */
    private static final ThreadLocal<List<Section>> SECTION_HOLDER = new ThreadLocal<>();


    private SectionUtils() {
        throw new AssertionError("No com.selbelor.base.company.utils.SectionUtils instances for you!");
    }

    /**
     * Strict form: the new section must not overlap any section already registered on this thread.
     */
    public static void add(Section section) {
        add(section, false);
    }

    /**
     * With intersectable true the section is stored unchecked, yet later strict adds still compare
     * against it.
     */
    public static void add(Section section, boolean intersectable) {
        List<Section> sectionList = SECTION_HOLDER.get();
        // The first section on a thread has nothing to clash with, so it is stored directly and
        // the check is skipped.
        if (sectionList == null) {
            sectionList = new LinkedList<>();
            sectionList.add(section);
            SECTION_HOLDER.set(sectionList);
            return;
        }

        if (!intersectable) {
            requireNonIntersect(sectionList, section);
        }

        sectionList.add(section);
    }

    /**
     * Throws on the first stored section that overlaps the new one; on success nothing changes
     * here and add appends afterwards.
     */
    private static void requireNonIntersect(List<Section> sectionList, Section section) {
        sectionList.forEach(tmp -> {
            // Setters skip the constructor's checks, so a stored section may be open on both ends;
            // such a section, or two sections that both reach +∞, always overlap.
            if ((tmp.getFrom() == null && tmp.getTo() == null) || (tmp.getTo() == null && section.getTo() == null)) {
                throw new SectionIntersectException(tmp, section);
            }

            // Picks the section with the larger end, treating a null end as +∞; on equal ends the
            // new section counts as larger. toSmaller's end is then never null, since two open
            // ends were already thrown above.
            Section toBigger = tmp.getTo() != null &&
                    (section.getTo() == null || tmp.getTo().compareTo(section.getTo()) <= 0)
                    ? section : tmp;
            Section toSmaller = toBigger == tmp ? section : tmp;
            // Disjoint only when the larger-ending section has a start and the other ends at or
            // before it, the end being exclusive. Example: stored [0,10) with new [10,20) passes
            // since 10 <= 10; new [5,20) fails 10 <= 5 and throws; new (-∞,5) makes the stored one
            // larger, 5 <= 0 fails, so it throws.
            if (toBigger.getFrom() != null && toSmaller.getTo().compareTo(toBigger.getFrom()) <= 0) {
                // 不相交
            } else {
                throw new SectionIntersectException(tmp, section);

            }
        });
    }


    /**
     * Empties this thread's list but leaves it in the ThreadLocal, so the next add takes the
     * non-first path against an empty list.
     */
    public static void clear() {
        Optional.ofNullable(SECTION_HOLDER.get()).ifPresent(List::clear);
    }

    /**
     * A half-open numeric range; a null bound means unbounded on that side.
     */
    public static class Section {

        // 包含本身
        private BigDecimal from;
        // 不包含本身
        private BigDecimal to;

        /**
         * Private so instances come from the of factories; both ends null, or an end at or below
         * the start, are rejected, e.g. of(5, 5) throws because the compareTo result is 0.
         */
        private Section(BigDecimal from, BigDecimal to) {
            if (from == null && to == null) {
                throw new IllegalArgumentException(("区间的开始与结束不能同时为空"));
            }

            if (from != null && to != null && to.compareTo(from) <= 0) {
                throw new SectionStartGreatThanEndException(from, to);
            }

            this.from = from;
            this.to = to;
        }

        /**
         * The only overload where either end may be null; a call like of(null, 5) is ambiguous
         * among the first-parameter overloads and needs a cast such as (BigDecimal) null.
         */
        public static Section of(BigDecimal from, BigDecimal to) {
            return new Section(from, to);
        }

        /**
         * BigDecimal.valueOf goes through Double.toString, so 0.1 stays exactly 0.1; boxed Double,
         * Long and Integer arguments are unboxed, so only a BigDecimal parameter can be null to
         * leave that end open.
         */
        public static Section of(BigDecimal from, Double to) {
            return new Section(from, BigDecimal.valueOf(to));
        }

        public static Section of(BigDecimal from, Long to) {
            return new Section(from, new BigDecimal(to));
        }

        public static Section of(BigDecimal from, Integer to) {
            return new Section(from, new BigDecimal(to));
        }

        public static Section of(Double from, BigDecimal to) {
            return new Section(BigDecimal.valueOf(from), to);
        }

        public static Section of(Double from, Double to) {
            return new Section(BigDecimal.valueOf(from), BigDecimal.valueOf(to));
        }

        public static Section of(Double from, Long to) {
            return new Section(BigDecimal.valueOf(from), new BigDecimal(to));
        }

        public static Section of(Double from, Integer to) {
            return new Section(BigDecimal.valueOf(from), new BigDecimal(to));
        }

        public static Section of(Long from, BigDecimal to) {
            return new Section(new BigDecimal(from), to);
        }

        public static Section of(Long from, Double to) {
            return new Section(new BigDecimal(from), BigDecimal.valueOf(to));
        }

        public static Section of(Long from, Long to) {
            return new Section(new BigDecimal(from), new BigDecimal(to));
        }

        public static Section of(Long from, Integer to) {
            return new Section(new BigDecimal(from), new BigDecimal(to));
        }

        public static Section of(Integer from, BigDecimal to) {
            return new Section(new BigDecimal(from), to);
        }

        public static Section of(Integer from, Double to) {
            return new Section(new BigDecimal(from), BigDecimal.valueOf(to));
        }

        public static Section of(Integer from, Long to) {
            return new Section(new BigDecimal(from), new BigDecimal(to));

        }

        public static Section of(Integer from, Integer to) {
            return new Section(new BigDecimal(from), new BigDecimal(to));

        }

        public BigDecimal getFrom() {
            return from;
        }

        public void setFrom(BigDecimal from) {
            this.from = from;
        }

        public BigDecimal getTo() {
            return to;
        }

        public void setTo(BigDecimal to) {
            this.to = to;
        }

        @Override
        public String toString() {
            // Unbounded ends print as -∞ or +∞ with a parenthesis and bounded ends with square
            // brackets, e.g. from null and to 5 gives (-∞, 5].
            StringBuilder builder = new StringBuilder();
            builder.append(from != null ? "[" : "(");
            builder.append(from != null ? from : "-∞");
            builder.append(", ");
            builder.append(to != null ? to : "+∞");
            builder.append(to != null ? "]" : ")");
            return builder.toString();
        }
    }

    /**
     * Raised by the Section constructor when the end is not above the start; it keeps both bounds
     * for callers that catch it.
     */
    public static class SectionStartGreatThanEndException extends CommonException {


        private static final long serialVersionUID = 1L;

        BigDecimal from;

        BigDecimal to;

        public SectionStartGreatThanEndException(BigDecimal from, BigDecimal to) {
            // The message shows the rejected range in half-open [from, to) form.
            super("区间的开始不能大于结束:[" + from + ", " + to + ")");
            this.from = from;
            this.to = to;
        }


        public BigDecimal getFrom() {
            return from;
        }

        public void setFrom(BigDecimal from) {
            this.from = from;
        }

        public BigDecimal getTo() {
            return to;
        }

        public void setTo(BigDecimal to) {
            this.to = to;
        }


    }

    /**
     * Raised by requireNonIntersect with the already stored section first and the section being
     * added second.
     */
    public static class SectionIntersectException extends CommonException {

        private static final long serialVersionUID = 1L;

        private Section section1;
        private Section section2;

        public SectionIntersectException(Section section1, Section section2) {
            // Both sections are rendered through Section.toString.
            super("区间" + section1 + "与区间" + section2 + "相交");
            this.section1 = section1;
            this.section2 = section2;
        }

        public Section getSection1() {
            return section1;
        }

        public void setSection1(Section section1) {
            this.section1 = section1;
        }

        public Section getSection2() {
            return section2;
        }

        public void setSection2(Section section2) {
            this.section2 = section2;
        }
    }

}
