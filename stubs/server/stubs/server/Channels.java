// Stand-in for the app's backend (the real server can't be had here): the channels each user chose
// from one channel dictionary (work channels for seekers, talent channels for enterprises).
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Channels {
    private final Map<Integer, List<Integer>> chosen;
    private final JSONArray groups;

    Channels(Map<Integer, List<Integer>> chosen, JSONArray groups) {
        this.chosen = chosen;
        this.groups = groups;
    }

    /** The user's channels and the others, each list grouped as in the dictionary. */
    @SuppressWarnings("unchecked")
    Object list(Request req, StubServer server) {
        List<Integer> ids = chosen.getOrDefault(server.user(req).id, new ArrayList<>());
        List<Map<String, Object>> mine = new ArrayList<>();
        List<Map<String, Object>> other = new ArrayList<>();
        for (Object o : groups) {
            Map<String, Object> g = ((JSONObject) o).getInnerMap();
            List<Object> children = (List<Object>) g.get("child");
            List<Object> picked = new ArrayList<>();
            for (Integer id : ids) {
                for (Object ch : children) {
                    if (id == id(((Map<String, Object>) ch).get("id"))) picked.add(ch);
                }
            }
            List<Object> rest = new ArrayList<>(children);
            rest.removeAll(picked);
            if (!picked.isEmpty()) mine.add(group(g, picked));
            if (!rest.isEmpty()) other.add(group(g, rest));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("my_work_channel", mine);
        m.put("my_work_channel_other", other);
        return m;
    }

    /** Keeps the channels sent in "servers"; the screens send the channels' group ids after them. */
    @SuppressWarnings("unchecked")
    Object update(Request req, StubServer server) {
        Account a = server.user(req);
        List<Integer> ids = new ArrayList<>();
        for (String s : req.get("servers").split(",")) {
            if (s.trim().isEmpty()) continue;
            int id = id(s);
            boolean known = false;
            for (Object o : groups) {
                if (id == id(((JSONObject) o).get("id"))) known = true;
                for (Object ch : (List<Object>) ((JSONObject) o).get("child")) {
                    if (id == id(((Map<String, Object>) ch).get("id"))) known = true;
                }
            }
            if (!known) throw new Refusal("频道不存在");
            if (!ids.contains(id)) ids.add(id);
        }
        chosen.put(a.id, ids);
        return null;
    }

    private static Map<String, Object> group(Map<String, Object> g, List<Object> children) {
        Map<String, Object> m = new LinkedHashMap<>(g);
        m.put("child", children);
        return m;
    }

    private static int id(Object o) {
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
