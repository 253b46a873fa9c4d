package app.common;

/**
 * Texts for a job's requirements and pay, as the job lists show them: "不限" or nothing reads
 * "年龄不限", "学历不限", "经验不限"; pay with a maximum of 0 reads "面议".
 */
public class AgeFormatter {

    private static boolean isUnlimited(String value) {
        return value == null || value.isEmpty() || "不限".equals(value);
    }

    /** The age requirement as given, e.g. "18-35岁". */
    public static String format(String age) {
        return isUnlimited(age) ? "年龄不限" : age;
    }

    /** The age requirement with its unit, e.g. "18-35" gives "18-35岁". */
    public static String formatAge(String age) {
        return isUnlimited(age) ? "年龄不限" : age + "岁";
    }

    /** e.g. "本科" gives "本科以上". */
    public static String formatEducation(String education) {
        return isUnlimited(education) ? "学历不限" : education + "以上";
    }

    public static String formatExperience(String experience) {
        return isUnlimited(experience) ? "经验不限" : experience;
    }

    /** e.g. 5000 and 8000 give "￥5000-8000". */
    public static String formatWage(Integer min, Integer max) {
        if (max != null && max == 0) {
            return "面议";
        }
        return "￥" + min + "-" + max;
    }
}
