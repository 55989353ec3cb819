/*
 * Input rules of the account screens.
 */
package com.syvilor.syvilor.util;

import java.util.regex.Pattern;

public class AppPatternHelper {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * 6 to 20 letters and digits, with at least one letter and one digit.
     */
    private static final Pattern REGISTER_PWD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,20}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * True when the password is acceptable: 6 to 20 letters and digits with at least one of each,
     * the rule the tvPwdInvalid hint states.
     */
    public static boolean isRegisterPwdValid(String pwd) {
        return pwd != null && REGISTER_PWD.matcher(pwd).matches();
    }
}
