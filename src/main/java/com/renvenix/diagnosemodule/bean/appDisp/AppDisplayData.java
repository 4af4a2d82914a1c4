/*
 * Parses a JSON object into a display record with an int p_first, the ordered string ids from
 * p_idorder, and one AdasAx200Page for each id equal to "P1" or "P2", read from the object's
 * member of that name.
 */
package com.renvenix.diagnosemodule.bean.appDisp;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.framework.cache.mapper.JsonMapper;
import com.renvenix.framework.network.http.HttpRequestException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDisplayData extends BasicBean {
    private List<AdasAx200Page> listPage;
    private int p_first;
    private List<String> p_idorder;

    public List<AdasAx200Page> getListPage() {
        return listPage;
    }

    public int getP_first() {
        return p_first;
    }

    public List<String> getP_idorder() {
        return p_idorder;
    }

    public void setListPage(List<AdasAx200Page> listPage) {
        this.listPage = listPage;
    }

    public void setP_first(int p_first) {
        this.p_first = p_first;
    }

    public void setP_idorder(List<String> p_idorder) {
        this.p_idorder = p_idorder;
    }

    public static AppDisplayData fromJson(String json) {
        AppDisplayData data  = new AppDisplayData();
        List<String> idorder = null;
        List<AdasAx200Page> listPage = null;
        try {
            JSONObject obj = new JSONObject(json);
            // If reading this int fails, the exception is caught below and the method returns a
            // record with p_first 0 and both lists null.
            data.setP_first(obj.getInt("p_first"));

            JSONArray array = obj.getJSONArray("p_idorder");
            // An empty id array returns early with p_first set but both lists still null.
            if(null == array || array.length() == 0){
                return data;
            }
            int length = array.length();
            idorder = new ArrayList<String>(length);
            listPage = new ArrayList<AdasAx200Page>(length);
            // For example, ids ["P0","P1","P2"] give an idorder of three entries and a listPage of
            // two pages, in P1, P2 order.
            for (int i = 0; i < array.length(); i++) {
                String item = array.getString(i);
                idorder.add(item);
                // only the "P1" and "P2" entries carry a page object
                if("P1".equals(item) || "P2".equals(item)){
                    JsonMapper.getInstance();
                    AdasAx200Page page = JsonMapper.fromJson(obj.getString(item), AdasAx200Page.class);
                    listPage.add(page);
                }
            }

            // Both lists are set only after the loop ends, so a failure on any entry leaves them
            // null rather than partly filled.
            data.setP_idorder(idorder);
            data.setListPage(listPage);
        } catch (HttpRequestException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
