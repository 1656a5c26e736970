/*
 * Wraps an HTML fragment in a fixed mobile page shell. getTopicDetailHtml joins the head constant,
 * the given fragment and the footer constant, in that order. The head ends with an opening body
 * tag and the footer begins with the closing one, so the fragment always lands inside the body
 * element. The fragment is inserted as markup exactly as given. The shell supplies the charset,
 * viewport and styling.
 */
package com.melvoro.aibanclient.utils.html;

/**
 * Holds only static members, so callers never need an instance.
 */
public class HtmlUtils {

    /**
     * Works by plain string concatenation. An empty formatBody gives a page with an empty body,
     * and a null one puts the text null into the body.
     */
    public static String getTopicDetailHtml(String formatBody) {
        // The two constants are compile-time constants, so declaring them below this method does
        // not affect their values here.
        String html = TOPIC_DETIAL_HTML_HEAD + formatBody + TOPIC_DETIAL_HTML_FOOTER;
        return html;
    }

    /**
     * The head declares UTF-8 and fixes the viewport at device width with scale 1 and user zoom
     * disabled. It hints portrait orientation, turns off telephone number detection and leaves the
     * title empty. The style sheet zeroes margin, padding and border on a long list of elements,
     * and switches off the touch callout and tap highlight. It also makes every listed element use
     * border-box sizing. The html rule sets a font stack, line height 1.5 and text size adjustment
     * at 100 percent. The later body rule adds 10px of padding back after the reset zeroed it,
     * because it comes afterwards in the sheet. The string ends with the opening body tag and no
     * newline, so the fragment follows directly.
     */
    public static final String TOPIC_DETIAL_HTML_HEAD = "<html lang=\"en\">\n" +
            "    \n" +
            "    <head>\n" +
            "        <meta charset=\"utf-8\">\n" +
            "            <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">\n" +
            "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\">\n" +
            "                    <meta name=\"apple-mobile-web-app-capable\" content=\"yes\" />\n" +
            "                    <meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black-translucent\" />\n" +
            "                    <meta name=\"screen-orientation\" content=\"portrait\">\n" +
            "                        <meta name=\"x5-orientation\" content=\"portrait\">\n" +
            "                            <meta name=\"format-detection\" content=\"telephone=no\" />\n" +
            "                            <title></title>\n" +
            "                            <style>\n" +
            "                                body,\n" +
            "                                div,\n" +
            "                                span,\n" +
            "                                applet,\n" +
            "                                object,\n" +
            "                                iframe,\n" +
            "                                h1,\n" +
            "                                h2,\n" +
            "                                h3,\n" +
            "                                h4,\n" +
            "                                h5,\n" +
            "                                h6,\n" +
            "                                p,\n" +
            "                                blockquote,\n" +
            "                                pre,\n" +
            "                                a,\n" +
            "                                abbr,\n" +
            "                                acronym,\n" +
            "                                address,\n" +
            "                                big,\n" +
            "                                cite,\n" +
            "                                code,\n" +
            "                                del,\n" +
            "                                dfn,\n" +
            "                                em,\n" +
            "                                img,\n" +
            "                                ins,\n" +
            "                                kbd,\n" +
            "                                q,\n" +
            "                                s,\n" +
            "                                samp,\n" +
            "                                small,\n" +
            "                                strike,\n" +
            "                                strong,\n" +
            "                                sub,\n" +
            "                                sup,\n" +
            "                                tt,\n" +
            "                                var,\n" +
            "                                b,\n" +
            "                                u,\n" +
            "                                i,\n" +
            "                                center,\n" +
            "                                dl,\n" +
            "                                dt,\n" +
            "                                dd,\n" +
            "                                ol,\n" +
            "                                ul,\n" +
            "                                li,\n" +
            "                                fieldset,\n" +
            "                                form,\n" +
            "                                label,\n" +
            "                                legend,\n" +
            "                                table,\n" +
            "                                caption,\n" +
            "                                tbody,\n" +
            "                                tfoot,\n" +
            "                                thead,\n" +
            "                                tr,\n" +
            "                                th,\n" +
            "                                td,\n" +
            "                                article,\n" +
            "                                aside,\n" +
            "                                canvas,\n" +
            "                                details,\n" +
            "                                embed,\n" +
            "                                figure,\n" +
            "                                figcaption,\n" +
            "                                footer,\n" +
            "                                header,\n" +
            "                                hgroup,\n" +
            "                                menu,\n" +
            "                                nav,\n" +
            "                                output,\n" +
            "                                ruby,\n" +
            "                                section,\n" +
            "                                summary,\n" +
            "                                time,\n" +
            "                                mark,\n" +
            "                                audio,\n" +
            "                                video {\n" +
            "                                    margin: 0;\n" +
            "                                    padding: 0;\n" +
            "                                    border: 0;\n" +
            "                                    -webkit-touch-callout: none;\n" +
            "                                    -webkit-tap-highlight-color: transparent;\n" +
            "                                    -webkit-box-sizing: border-box;\n" +
            "                                    -moz-box-sizing: border-box;\n" +
            "                                    box-sizing: border-box;\n" +
            "                                }\n" +
            "                            \n" +
            "                            html {\n" +
            "                                font-family: 'PingFang SC', Helvetica Neue, Helvetica, '微软雅黑', ' \\5FAE\\8F6F\\96C5\\9ED1', Arial, sans-serif;\n" +
            "                                -ms-text-size-adjust: 100%;\n" +
            "                                -webkit-text-size-adjust: 100%;\n" +
            "                                line-height: 1.5;\n" +
            "                                font-size: inherit;\n" +
            "                            }\n" +
            "                            body{\n" +
            "                                padding:10px;\n" +
            "                            }\n" +
            "                            </style>\n" +
            "    </head>\n" +
            "    \n" +
            "    <body>" ;

    /**
     * Closes the body and html elements opened at the end of the head constant. The two constants
     * must stay paired for the page to be well formed.
     */
    public static final String TOPIC_DETIAL_HTML_FOOTER = "    </body>\n" +
            "    \n" +
            "</html>" ;

}
