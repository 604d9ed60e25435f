/*
 * Static, stateless helpers for building text: appending four chars or a list of parts to a
 * builder, and joining a number to text by Java concatenation, so 2021 and "X" become "X2021" with
 * no space.
 */
package app.common.text.helpers;

public class StringHelper {

    public static void appendChars(StringBuilder builder, char a, char b, char c, char d) {
        builder.append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String withSuffix(int number, String suffix) {
        return number + suffix;
    }

    public static String concatYear(String text, int year) {
        return text + year;
    }
}
