/*
 * Static app-wide settings: the server base URL, the app id and name, and the key sent with token
 * registration.
 */
package com.obnovel.linestarlinebsl.SpecialClesses;

public class Variables {
        public static String BaseUrl = "http://app.example/app_download/";
        public static String app_id = "1";
        public static String app_name = "Indian Starline";
        public static String authorization_key = "YOUR_FCM_SERVER_KEY";
}
