/*
 * Reads a region list from a text asset, whose name is a string resource plus ".txt", in three
 * levels chosen by how many underscores a line holds: none for a country, one for a province, more
 * for a city. Each line is expected to start with a two-character code shared by its whole country
 * block, and to carry its name in the field after the first "|". The country and province readers
 * record for each entry a character offset into the file. A caller passes a country's offset to
 * getProvinceList and a province's offset to getCityList to read only the rows below it. Each call
 * opens and closes its own reader, so calls share no state.
 */
package com.melvoro.aibanclient.data.model.file;

import com.melvoro.aibanclient.R;
import com.melvoro.aibanclient.base.MelvoRoClientApplication;
import com.melvoro.aibanclient.data.model.bean.CountryBean;
import com.melvoro.aibanclient.utils.common.AppResUtil;
import com.melvoro.aibanclient.utils.common.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RegionFileHelper {
    private static final String TAG = "RegionFileHelper";

    /**
     * 获取country数据
     */
    public static ArrayList<CountryBean> getCountryList() {
        LogUtil.d(TAG, "获取数据时所在的线程---" + Thread.currentThread().getName());
        String fileName = AppResUtil.getResString(R.string.region_select) + ".txt";
        ArrayList<CountryBean> list = new ArrayList<>();
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(is));
            String currentLine;
            String nextLine;
            //linesNum记录当前省的起始位置的ASCII值
            long linesNum = 0;
            // Reading the first line before the loop keeps one line of look-ahead; an empty file
            // leaves it null, the length call below then throws, and the catch turns that into a
            // null result.
            currentLine = br.readLine();

            // linesNum adds each line's length plus 2, so it assumes a two-character line ending;
            // after a line it equals the offset where the next line begins, e.g. lines of 12 and 9
            // characters give 14 then 25.
            while ((nextLine = br.readLine()) != null) {
                //每行一个换行符，相加之后，得到的就是当前行在大文件中的位置
                linesNum += currentLine.toCharArray().length + 2;

                //获取第一行省名的前两位数
                String firstLine = currentLine.substring(0, 2);
                //获取下一行省名的前两位数
                String lastCurrentLine = nextLine.substring(0, 2);
                //通过判断首位数是否相同，来判断上一个循环的字段里面是否还有二级分区
                if (firstLine.equals(lastCurrentLine)) {
                    // Only lines with a "|" and no "_" are countries; when the next line shares
                    // the two-character code, rows follow below this country, so hasNext is true.
                    if (!currentLine.contains("_") && currentLine.contains("|")) {
                        String[] arr = currentLine.split("\\|");
                        CountryBean bean = new CountryBean();
                        bean.setName(arr[1]);
                        bean.setHasNext(true);
                        // The stored offset is where the line after this country starts, which is
                        // the value getProvinceList skips to.
                        bean.setLines(linesNum);
                        list.add(bean);
                    }
                } else {
                    // A code change right after the country line means no rows belong to it, so
                    // hasNext is false.
                    if (!currentLine.contains("_") && currentLine.contains("|")) {
                        String[] arr = currentLine.split("\\|");
                        CountryBean bean = new CountryBean();
                        bean.setName(arr[1]);
                        bean.setHasNext(false);
                        bean.setLines(linesNum);
                        list.add(bean);
                    }
                }
                currentLine = nextLine;
            }
            // The last line is never checked inside the loop, so it is counted and checked here;
            // nothing follows it, so hasNext is false.
            linesNum += currentLine.toCharArray().length + 2;

            //文件最后一行单独处理
            if (!currentLine.contains("_") && currentLine.contains("|")) {
                String[] arr = currentLine.split("\\|");
                CountryBean bean = new CountryBean();
                bean.setName(arr[1]);
                bean.setHasNext(false);
                bean.setLines(linesNum);
                list.add(bean);
            }

            return list;
        } catch (Exception e) {
            // Any exception, such as a line shorter than two characters or one with nothing after
            // "|", ends the read, and the method returns null instead of a partial list.
            e.printStackTrace();
        } finally {
            closeStream(is, br);
        }
        return null;
    }

    /**
     * 获取province数据
     */
    public static ArrayList<CountryBean> getProvinceList(long linesNum) {
        LogUtil.d(TAG, "获取数据时所在的线程---" + Thread.currentThread().getName());
        String fileName = AppResUtil.getResString(R.string.region_select) + ".txt";
        ArrayList<CountryBean> list = new ArrayList<>();
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(is));
            String currentLine;
            String nextLine;
            // skip counts characters, so linesNum must be an offset built with the same
            // two-character line endings; reading then starts at the first line below that
            // country.
            br.skip(linesNum);
            currentLine = br.readLine();

            while ((nextLine = br.readLine()) != null) {
                LogUtil.d(TAG, "上一行数据为：" + currentLine);
                //将当前字符长度相加，得到的是下一行在大文件中的ASCII码
                linesNum += currentLine.toCharArray().length + 2;
                //通过判断nextline的第二个字条表示的数值，来判断上一个循环的字段里面是否还有三级分区,nextline表示当前循环的字符串
                boolean hasNext = nextLine.split("_").length > 2;
                //前两位不同说明已经到了下一个国家
                if (!currentLine.substring(0, 2).equals(nextLine.substring(0, 2))) {
                    // The break comes before the current line is added; the code after the loop
                    // handles that line.
                    break;
                }
                // Exactly one underscore marks a province; linesNum has already moved past this
                // line, so the bean points at the row right after it, where its cities start.
                if (currentLine.contains("_") && currentLine.split("_").length == 2 && currentLine.contains("|")) {
                    String[] arr = currentLine.split("\\|");
                    CountryBean bean = new CountryBean();
                    bean.setName(arr[1]);
                    bean.setHasNext(hasNext);
                    bean.setLines(linesNum);
                    list.add(bean);
                }
                currentLine = nextLine;
            }
            linesNum += currentLine.toCharArray().length + 2;
            // Handles the block's last line, whether the loop broke on a new code or reached end
            // of file; no row of this block follows it, so hasNext is false.
            if (currentLine.split("_").length == 2 && currentLine.contains("|")) {
                String[] arr = currentLine.split("\\|");
                CountryBean bean = new CountryBean();
                bean.setName(arr[1]);
                bean.setHasNext(false);
                bean.setLines(linesNum);
                list.add(bean);
            }
            LogUtil.d(TAG, "最后一行数据为：" + currentLine);
            // If no province was added, list.get(-1) throws, and the catch returns null.
            LogUtil.d(TAG, "最后个省为：" + list.get(list.size() - 1).getName());
            LogUtil.d(TAG, "最后个省的linesNum为：" + list.get(list.size() - 1).getLines());
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(is, br);
        }
        return null;
    }

    /**
     * 获取city数据
     */
    public static ArrayList<CountryBean> getCityList(long linesNum) {
        LogUtil.d(TAG, "获取数据时所在的线程---" + Thread.currentThread().getName());
        String fileName = AppResUtil.getResString(R.string.region_select) + ".txt";
        ArrayList<CountryBean> list = new ArrayList<>();
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = MelvoRoClientApplication.mMelvoRoClientApplicationContext.getAssets().open(fileName);
            br = new BufferedReader(new InputStreamReader(is));
            String cityLine;
            // linesNum is a province's stored offset, so reading starts at the first row after
            // that province.
            br.skip(linesNum);
            LogUtil.d(TAG, "最后个省的城市linesNum为：" + linesNum);
            while ((cityLine = br.readLine()) != null) {
                LogUtil.d(TAG, "cityLine = " + cityLine);
                // Consecutive lines with two or more underscores are the province's cities; the
                // first other line ends the list, so an offset not followed by a city gives an
                // empty list.
                if (cityLine.split("_").length > 2) {
                    if (cityLine.contains("|")) {
                        String[] arr = cityLine.split("\\|");
                        CountryBean bean = new CountryBean();
                        bean.setName(arr[1]);
                        // Cities are the last level, so they get hasNext false and no offset.
                        bean.setHasNext(false);
                        list.add(bean);
                    }
                } else {
                    break;
                }
            }
            return list;
        } catch (IOException e) {
            // Only IOException is caught here, so a runtime error, such as a line with nothing
            // after "|", goes to the caller instead of producing null.
            e.printStackTrace();
        } finally {
            closeStream(is, br);
        }
        return null;
    }

    /**
     * 关闭流
     */
    private static void closeStream(InputStream is, BufferedReader br) {
        // Either argument is null when opening failed before it was assigned, hence the checks.
        try {
            if (is != null)
                is.close();

            if (br != null)
                br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
