/*
 * Static string helpers: random 32-character ids and a range check for them, pipe splitting,
 * random distinct indices, and similarity measures on char arrays (longest common substring, Jaro
 * and Jaro-Winkler). It also parses a trailing run of "#"-separated integers. removeTrailingIds
 * cuts a "#"-joined id sequence off a string.
 */
package com.tencent.yiya.utils;

import android.text.TextUtils;

import java.util.Random;
import java.util.UUID;

/**
 * Provide utility methods for String manipulation.
 */
public final class StringHelper {

    private static char[] EMPTY_CHARS = {};

    public static String randomId() {
        // A UUID's text with the hyphens removed is 32 lowercase hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static boolean isHexId32(final String value) {
        // Null gives false; otherwise the value must be 32 characters long and fall
        // lexicographically between the two bounds.
        return value != null && value.length() == 32
                && "00000000000000000000000000000000".compareTo(value) < 0
                && "ffffffffffffffffffffffffffffffff".compareTo(value) >= 0;
    }

    public static String replaceSubstring(final String value, final String old, final String replacement) {
        // Returns value unchanged when it is empty or when old and replacement differ in length.
        // For example, ("a-b","-","_") gives "a_b", but ("abc","b","xx") gives "abc". When value
        // is not empty, a null old or replacement throws NullPointerException.
        return TextUtils.isEmpty(value) || old.length() != replacement.length() ? value : value.replace(old,
                replacement);
    }

    public static String[] splitByPipe(final String value) {
        // The pipe is escaped because split takes a regex; trailing empty parts are dropped, so
        // "a|b|" gives ["a","b"].
        return value != null ? value.split("\\|") : null;
    }

    /**
     * Picks a random index subarray from an array of indices of specified length.
     * @param len length of the array containing indices
     * @param randomIdCnt the number of indices to select
     * @return a random subarray containing distinct indices
     */
    public static int[] randomIndices(final int len, final int randomIdCnt) {
        // Returns null when the count is not positive or exceeds len.
        if (randomIdCnt <= 0 || randomIdCnt > len) {
            return null;
        }
        final int[] picks = new int[randomIdCnt];
        final int[] arr = new int[len];
        for (int i = 0; i < len; ++i) {
            arr[i] = i;
        }
        final Random rand = new Random();
        for (int i = 0; i < picks.length; ++i) {
            // Swap arr[i] with arr[randomIndex] between the index range [i, len - 1]
            final int randomIndex = rand.nextInt(len - i) + i;
            final int temp = arr[i];
            arr[i] = arr[randomIndex];
            arr[randomIndex] = temp;
            // This is a partial Fisher-Yates shuffle: after step i, arr[0..i] holds distinct
            // indices and arr[i+1..] holds the unused ones. For example, len 5 and count 2 yields
            // two different values from 0 to 4.
            picks[i] = arr[i];
        }
        return picks;
    }

    public static String normalize(final String value) {
        return (value != null) ? value.replaceAll("", "") : value;
    }


    public static String normalizeOrEmpty(final String value) {
        // Unlike normalize, a null input gives an empty string instead of null.
        return (value != null) ? value.replaceAll("", "") : "";
    }

    public static String insertBetween(final String value, final String infix) {
        return (value != null && infix != null) ? value.replace("", "" + infix + "") : value;
    }

    /**
     * Returns the length of the longest run of characters common to both arrays. For example,
     * "abcd" and "xbcy" give 2 for "bc". An empty array on either side gives 0.
     */
    public static int longestCommonSubstring(final char[] c1, final char[] c2) {
        final int len1 = c1.length;
        final int len2 = c2.length;
        final int width = len1 > len2 ? len1 : len2;
        final int[] max = new int[width];
        final int[] startIndex = new int[width];
        final int[] Lij = new int[width];
        // Lij keeps one row of the dynamic-programming table: Lij[i] is the length of the common
        // run ending at c1[i] and c2[j].
        for (int j = 0; j < len2; j++) {
            // i runs downward so that Lij[i - 1] still holds the previous row's value when Lij[i]
            // is updated.
            for (int i = len1 - 1; i >= 0; i--) {
                if (c2[j] == c1[i]) {
                    if (j != 0 && i != 0) {
                        Lij[i] = Lij[i - 1] + 1;
                    } else {
                        Lij[i] = 1;
                    }
                } else {
                    Lij[i] = 0;
                }
                // A longer run resets the tie slots; a run equal to the current maximum takes the
                // first free slot.
                if (Lij[i] > max[0]) {
                    max[0] = Lij[i];
                    startIndex[0] = i;
                    for (int k = 1; k < width; k++) {
                        max[k] = 0;
                        startIndex[k] = 0;
                    }
                } else if (Lij[i] == max[0]) {
                    for (int k = 1; k < width; k++) {
                        if (max[k] == 0) {
                            max[k] = Lij[i];
                            startIndex[k] = i;
                            break;
                        }
                    }
                }
            }
        }
        // Every nonzero slot equals max[0], so this scan returns max[0].
        int maxlen = 0;
        for (int i = 0; i < width; i++) {
            if (max[i] > 0) {
                if (max[i] > maxlen) {
                    maxlen = max[i];
                }
            }
        }
        return maxlen;
    }

    private static double jaroSimilarity(final char[] s1, final char[] s2) {
        if (s1.length == 0 || s2.length == 0) {
            return (s1.length == 0 && s2.length == 0) ? 1 : 0;
        }
        // s1ref is the longer array, or s2 when the lengths are equal, and matches records, for
        // each of its positions, the order of its match or -1.
        final char[] s1ref = (s1.length <= s2.length) ? s2 : s1;
        final char[] s2ref = s1ref == s1 ? s2 : s1;

        // The match window is half the longer length minus one, so a longer length of 6 lets a
        // character match up to 2 positions away.
        final int matchdistance = s1ref.length / 2 - 1;
        final int[] matches = new int[s1ref.length];

        for (int i = 0; i < s1ref.length; i++) {
            matches[i] = -1;
        }
        int matching = 0;
        for (int i = 0; i < s2ref.length; i++) {
            boolean found1 = false;
            // The search goes backward from i and then forward, taking the first unmatched equal
            // character inside the window.
            for (int j = i; !found1 && j >= 0 && j >= i - matchdistance; j--) {
                if (matches[j] == -1 && s1ref[j] == s2ref[i]) {
                    matches[j] = matching ++;
                    found1 = true;
                }
            }
            for (int j = i; !found1 && j < s1ref.length && j <= i + matchdistance; j++) {
                if (matches[j] == -1 && s1ref[j] == s2ref[i]) {
                    matches[j] = matching ++;
                    found1 = true;
                }
            }
        }
        // No common characters: the strings are not similar at all
        if (matching == 0) {
            return 0;
        }
        double transposition = 0;
        // Walking the longer array in order, a match whose order number differs from the running
        // counter counts as one transposition.
        for (int i = 0, j = 0; j < s1ref.length; j++) {
            if (matches[j] == -1) continue;
            if (matches[j] != i++) {
                transposition++;
            }
        }
        // Jaro value = (m / len2 + m / len1 + (m - t / 2) / m) / 3, where m is the number of
        // matches and t the number of transpositions.
        return ((matching - transposition / 2) / (double) matching
                + (matching / (double) s2ref.length
                + matching / (double) s1ref.length)) / 3;
    }

    /**
     * Adds a boost for a common prefix of up to 4 characters, each weighted 0.1. For example, a
     * Jaro value of 0.9 with a 3-character prefix gives 0.9 + 3 × 0.1 × 0.1 = 0.93.
     */
    public static double jaroWinklerSimilarity(final char[] s1, final char[] s2) {
        final int maxPrefixLength = 4;
        final double jaroWeight = 0.1;
        int prefixLength = 0;
        final int prefixRange = s1.length < s2.length ? s1.length : s2.length;
        for (int i = 0; i < prefixRange && i < maxPrefixLength; i++) {
            if (s1[i] == s2[i]) {
                prefixLength ++;
            } else {
                break;
            }
        }
        final double distance = jaroSimilarity(s1, s2);
        return distance + prefixLength * jaroWeight * (1 - distance);
    }

    /**
     * Parses the trailing run of '#'-separated integers of the specified String.
     * A non-numeric token restarts the run. If the run holds an odd number of integers, the first one is dropped.
     * @param s the string to parse
     * @return int array containing the parsed integers, or null if s is null
     */
    public static int[] parseHashIntegers(final String s) {
        if (s == null) {
            return null;
        }
        // A leading "#" yields an empty first token that resets the run, and String.split drops
        // trailing empty tokens.
        final String[] tokens = s.split("#");
        final int[] truncated = new int[tokens.length];
        int offset = 0;
        for (String token : tokens) {
            if (!TextUtils.isEmpty(token) && TextUtils.isDigitsOnly(token)) {
                // Integer.parseInt throws NumberFormatException for a digit run outside the int
                // range.
                truncated[offset++] = Integer.parseInt(token);
            } else {
                // A restart overwrites the array from index 0; older values beyond offset are
                // ignored by the copies below.
                offset = 0;
            }
        }
        // For example, "x#1#2#3" gives the run 1,2,3, which is odd, so the result is [2,3];
        // "5#a#7#8" restarts at "a" and gives [7,8].
        if (offset % 2 == 0) {
            if (offset != truncated.length) {
                final int[] actual = new int[offset];
                System.arraycopy(truncated, 0, actual, 0, offset);
                return actual;
            } else {
                // The working array is returned as is only when every token was part of the run
                // and the count is even.
                return truncated;
            }
        } else {
            final int actualLength = offset - 1;
            final int[] actual = new int[actualLength];
            System.arraycopy(truncated, 1, actual, 0, actualLength);
            return actual;
        }
    }

    public static String removeTrailingIds(final String value, final int[] ids) {
        if (value == null || ids == null) {
            return null;
        }
        // Builds "#a#b..." from the ids in order; for example, [3,4] gives "#3#4".
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.length; ++i) {
            sb.append('#').append(ids[i]);
        }
        // Cuts at the last occurrence of that sequence even if text follows it, so "title#3#4"
        // becomes "title"; if the sequence is absent, value comes back unchanged.
        final int pos = value.lastIndexOf(sb.toString());
        return pos == -1 ? value : value.substring(0, pos);
    }

}
