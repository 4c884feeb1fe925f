/*
 * Runs Parser over the content and returns its output, or an empty string when l_2.c(content) is
 * true or a ParseException is thrown.
 */
package app.http;

import com.bytedance.common.utility.l_2;

import app.albedor.ParseException;
import app.albedor.Parser;

public abstract class ResultParser implements Reporter2 {

    public static String parse(String content) {
        String result = "";
        try {
            if (!l_2.c(content)) {
                Parser parser;
                parser = new Parser(content);
                result = parser.parse();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
