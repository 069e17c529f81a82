/*
 * Stand-in backend (not the real dispatch server): the rest of what the app reads.
 *  - the user's order history in pages (passenger/order/v2/getOrderInfoPage with ETag, and the POST form);
 *  - the promotions feed of the data host http://app.example/ in the shape of a WordPress REST
 *    posts list (X-WP-Total / X-WP-TotalPages headers, "wp:featuredmedia" when _embed is asked),
 *    and each article's page (index.php?p=ID); articles from stubs/data/server/posts.tsv;
 *  - the app update: update/passengerBetaVersion.xml on the update hosts names the release a run
 *    publishes through State.publishAppVersion, and update/passenger.apk is its (stand-in) package;
 *  - the web pages the app opens: passengerWebview/index.html (legal terms, guide, invoice; plain
 *    sections the #/name fragment points at) and the share page app/download/passenger.html;
 *  - file/upload on the dev host (the app's error log, multipart), kept for State.uploadedLogs.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class MiscApi {

    /** One article of the posts feed (posts.tsv). */
    static final class Post {
        int id;
        final List<Integer> categories = new ArrayList<>();
        /** Local time as WordPress gives it: yyyy-MM-dd'T'HH:mm:ss (sorts as text). */
        String date;
        String title;
        String excerpt;
        String content;
        /** File under static/posts/, or empty. */
        String image;
    }

    /** An app release the update hosts publish. */
    static final class Release {
        final int versionCode;
        final String versionName;
        final boolean forced;

        Release(int versionCode, String versionName, boolean forced) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.forced = forced;
        }

        /** Until a run publishes one, the hosts offer the app's own build (its manifest's version 1, 1.0.0). */
        static Release initial() {
            return new Release(1, "1.0.0", false);
        }

        /** major, minor, build of versionName ("1.2.3"); missing parts read 0. */
        String part(int i) {
            String[] parts = versionName.split("\\.");
            return i < parts.length && !parts[i].trim().isEmpty() ? parts[i].trim() : "0";
        }
    }

    /** WordPress's default page size. */
    static final int PER_PAGE = 10;

    private MiscApi() {
    }

    static void register(Routes r) {
        State s = r.state;

        r.add("GET", "passenger/order/v2/getOrderInfoPage",
                req -> Routes.withETag(req, Json.envelope(Json.OK, "成功", orderPage(s, r.caller(req), req))));
        r.add("POST", "passenger/order/getOrderInfoPage", req -> Json.ok(orderPage(s, r.caller(req), req)));

        r.add("GET", "index.php/wp-json/wp/v2/posts", req -> posts(s, req));
        r.add("GET", "index.php", req -> postPage(s, req));

        r.add("GET", "update/passengerBetaVersion.xml", req -> {
            Release rel;
            synchronized (s) {
                rel = s.release;
            }
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<update>\n"
                    + "    <major>" + rel.part(0) + "</major>\n"
                    + "    <minor>" + rel.part(1) + "</minor>\n"
                    + "    <build>" + rel.part(2) + "</build>\n"
                    + "    <vcode>" + rel.versionCode + "</vcode>\n"
                    + "    <url>" + HomeApi.base(req) + "/update/passenger.apk</url>\n"
                    + "    <isforce>" + rel.forced + "</isforce>\n"
                    + "</update>\n";
            return HttpResponse.text(200, "application/xml;charset=UTF-8", xml);
        });
        r.add("GET", "update/passenger.apk", req -> {
            Release rel;
            synchronized (s) {
                rel = s.release;
            }
            return new HttpResponse(200, "application/vnd.android.package-archive", apk(rel))
                    .header("Content-Disposition", "attachment; filename=\"passenger.apk\"");
        });

        r.add("GET", "passengerWebview/index.html", req -> Backend.resource("server/static/pages/passengerWebview.html"));

        r.add("GET", "app/download/passenger.html", req -> {
            Release rel;
            synchronized (s) {
                rel = s.release;
            }
            String html = "<!DOCTYPE html>\n"
                    + "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>下载乘客端</title></head>\n"
                    + "<body><h1>乘客端下载</h1><p>当前版本 " + escape(rel.versionName) + "</p>"
                    + "<p><a href=\"" + HomeApi.base(req) + "/update/passenger.apk\">下载安装包</a></p></body></html>\n";
            return HttpResponse.text(200, "text/html;charset=UTF-8", html);
        });

        // The app's error log (SendLogActivity). Logs are taken whatever the login state: the
        // app sends them after a crash, when it may hold no valid token.
        r.add("POST", "file/upload", req -> {
            HttpRequest.Part file = req.parts().get("file");
            if (file == null || file.data.length == 0) {
                return Json.refused("请选择要上传的文件");
            }
            synchronized (s) {
                String path = s.saveUpload("log", file.fileName, "text/plain;charset=UTF-8", file.data);
                s.logs.add(path.substring(1));
                return Json.ok(path);
            }
        });
    }

    /** A page of the caller's orders, newest first, as OrderList. */
    static JsonObject orderPage(State s, State.User u, HttpRequest req) {
        int page = Math.max(1, (int) number(req.param("page"), 1));
        int size = Math.max(1, (int) number(req.param("pageSize"), 20));
        JsonArray list = new JsonArray();
        synchronized (s) {
            List<Order> all = s.ordersOf(u.id);
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                Order o = all.get(i);
                list.add(o.listRowJson(BookingApi.vehicleTypeName(o.vehicleTypeId)));
            }
            return Json.obj("page", page, "hasNext", page * size < all.size(), "dataList", list);
        }
    }

    /** GET wp/v2/posts: categories (comma list), page, per_page; _embed adds the featured image. */
    static HttpResponse posts(State s, HttpRequest req) {
        List<Integer> wanted = new ArrayList<>();
        String categories = req.query.get("categories");
        if (categories != null) {
            for (String c : categories.split(",")) {
                if (!c.trim().isEmpty()) {
                    wanted.add((int) number(c, -1));
                }
            }
        }
        int perPage = Math.min(100, Math.max(1, (int) number(req.query.get("per_page"), PER_PAGE)));
        int page = Math.max(1, (int) number(req.query.get("page"), 1));
        boolean embed = req.query.containsKey("_embed");

        List<Post> matching = new ArrayList<>();
        synchronized (s) {
            for (Post p : s.posts) {
                boolean in = wanted.isEmpty();
                for (Integer c : wanted) {
                    in |= p.categories.contains(c);
                }
                if (in) {
                    matching.add(p);
                }
            }
        }
        matching.sort((a, b) -> b.date.compareTo(a.date));
        int total = matching.size();
        int pages = (total + perPage - 1) / perPage;
        if (page > Math.max(1, pages)) {
            String error = Json.GSON.toJson(Json.obj(
                    "code", "rest_post_invalid_page_number",
                    "message", "请求的页码大于总页数。",
                    "data", Json.obj("status", 400)));
            return new HttpResponse(400, "application/json;charset=UTF-8", error.getBytes(StandardCharsets.UTF_8))
                    .header("X-WP-Total", String.valueOf(total))
                    .header("X-WP-TotalPages", String.valueOf(pages));
        }
        String base = HomeApi.base(req);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < total && i < page * perPage; i++) {
            Post p = matching.get(i);
            JsonArray cats = new JsonArray();
            for (Integer c : p.categories) {
                cats.add(c);
            }
            JsonObject o = Json.obj(
                    "id", p.id,
                    "date", p.date,
                    "link", base + "/index.php?p=" + p.id,
                    "title", Json.obj("rendered", p.title),
                    "excerpt", Json.obj("rendered", "<p>" + p.excerpt + "</p>\n"),
                    "content", Json.obj("rendered", p.content),
                    "categories", cats,
                    "featured_media", p.image.isEmpty() ? 0 : p.id);
            if (embed) {
                JsonObject embedded = new JsonObject();
                if (!p.image.isEmpty()) {
                    JsonArray media = new JsonArray();
                    media.add(Json.obj("id", p.id, "source_url", base + "/static/posts/" + p.image));
                    embedded.add("wp:featuredmedia", media);
                }
                o.add("_embedded", embedded);
            }
            list.add(o);
        }
        return HttpResponse.json(Json.GSON.toJson(list))
                .header("X-WP-Total", String.valueOf(total))
                .header("X-WP-TotalPages", String.valueOf(pages));
    }

    /** An article's page (the link of the feed). */
    static HttpResponse postPage(State s, HttpRequest req) {
        int id = (int) number(req.query.get("p"), -1);
        Post post = null;
        synchronized (s) {
            for (Post p : s.posts) {
                if (p.id == id) {
                    post = p;
                }
            }
        }
        if (post == null) {
            return HttpResponse.text(404, "text/html;charset=UTF-8",
                    "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>未找到</title></head><body><p>文章不存在</p></body></html>");
        }
        String image = post.image.isEmpty() ? ""
                : "<p><img src=\"" + HomeApi.base(req) + "/static/posts/" + post.image + "\" style=\"max-width:100%\"></p>";
        String html = "<!DOCTYPE html>\n"
                + "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(post.title) + "</title></head>\n"
                + "<body><h1>" + escape(post.title) + "</h1><p>" + post.date.replace('T', ' ') + "</p>"
                + image + post.content + "</body></html>\n";
        return HttpResponse.text(200, "text/html;charset=UTF-8", html);
    }

    /** The articles of posts.tsv. */
    static List<Post> loadPosts() {
        List<Post> posts = new ArrayList<>();
        for (String[] row : State.table("server/posts.tsv")) {
            Post p = new Post();
            p.id = Integer.parseInt(row[0].trim());
            for (String c : row[1].split(",")) {
                p.categories.add(Integer.parseInt(c.trim()));
            }
            p.date = row[2];
            p.title = row[3];
            p.excerpt = row[4];
            p.content = row[5];
            p.image = row.length > 6 ? row[6].trim() : "";
            posts.add(p);
        }
        return posts;
    }

    /**
     * The release's package: a stand-in (a zip, as an APK is, holding a note of the release),
     * not an installable build.
     */
    static byte[] apk(Release rel) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\n"
                    + "Created-By: stand-in backend (not an installable build)\r\n"
                    + "Version-Name: " + rel.versionName + "\r\n"
                    + "Version-Code: " + rel.versionCode + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static double number(String text, double dflt) {
        if (text == null || text.trim().isEmpty()) {
            return dflt;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
