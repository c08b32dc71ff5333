/*
 * Rewrites the host of outgoing OkHttp requests using a table of substring replacements, so a
 * request goes to another host while keeping its scheme, port and path. The table and a host
 * whitelist are static, so every instance shares them. The chaining methods fill them, and
 * intercept reads them on each request. Helper methods do the same host swap on plain URL strings
 * with Android's Uri, rebuilding the URL text by hand.
 */
package com.misarex.replacehost;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ReplaceUrlInterceptor implements Interceptor{

    public static ConcurrentHashMap<String,String> hostReplaceMap =new ConcurrentHashMap<>();
    public static List<String> whiteListHosts =new ArrayList<>();
    public ReplaceUrlInterceptor(){
        initDefaultHostReplaceConfig();
    }



    public static String getDomain(String url) {
        String host = "", domain = "";

        if (TextUtils.isEmpty(url))
            return domain;

        if (url.startsWith("http") || url.startsWith("https")) {
            try {
                host = Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(host) && host.contains("."))
                {
                    domain = host.substring(host.indexOf("."));
                }
            } catch (Exception ignored) {
            }
        }
        return domain;
    }

    /**
     * Unlike getDomain, empty input and strings not starting with "http" come back unchanged, and
     * a parse failure also returns the original string.
     */
    public static String getHost(String url) {


        if (TextUtils.isEmpty(url))
            return url;

        if (url.startsWith("http") || url.startsWith("https")) {
            try {
                url = Uri.parse(url).getHost();
            } catch (Exception ignored) {
            }
        }
        return url;
    }

    /**
     * 备用域名逻辑
     */
    public static String getReplaceHostUrl(String url){

        String newUrl = url;

        // Uses the first key, in the map's iteration order, that occurs anywhere in the host and
        // has a non-empty replacement; with no match the input URL is returned as is.
        for(String key : hostReplaceMap.keySet()) {


            String host_temp=getHost(url);

            if(!TextUtils.isEmpty(host_temp)&& host_temp.contains(key)){
                String replaceHost=hostReplaceMap.get(key);
                if(!TextUtils.isEmpty(replaceHost)) {

                    String newHost = host_temp.replace(key, replaceHost);

                    if(!TextUtils.isEmpty(newHost)){
                        // Uri reports -1 when the URL names no port; that becomes null so no
                        // ":port" is appended.
                        int port = Uri.parse(url).getPort();
                        newUrl = replaceDomainAndPort(newHost,port == -1 ? null : String.valueOf(port),url);
                        break;
                    }
                }
            }
        }
        return newUrl;
    }


    public static String replaceDomainAndPort(String domain, String port, String url){
        String url_bak="";
        if (url.contains("//")) {
            String[] tempArray = url.split("//");
            String protocol=tempArray[0] + "//";

            url_bak = protocol+domain;
            if(port!=null){
                url_bak = url_bak+":"+port;
            }
            if(tempArray[1].contains("/")){
                String []urlArray=tempArray[1].split("/");

                if(urlArray.length>1){
                    for (int i=1;i<urlArray.length;i++) {

                        url_bak = url_bak+"/"+urlArray[i];
                    }
                }
                System.out.println("url_bak:"+url_bak);
            }
            else{
                System.out.println("url_bak:"+url_bak);
            }
        }

        return url_bak;
    }


    public  void initDefaultHostReplaceConfig(){
        hostReplaceMap.put("","");
    }

    /**
     * 将原域名映射到新域名
     */
    public ReplaceUrlInterceptor replaceOldHostByKey(String oldHost,String newHost){

        // Pairs with an empty side are ignored; an existing key is overwritten.
        if(!TextUtils.isEmpty(oldHost)&&!TextUtils.isEmpty(newHost)){
            hostReplaceMap.put(oldHost,newHost);
        }
        return this;
    }

    /**
     * 转换域名的Map配置
     */
    public ReplaceUrlInterceptor replaceOldHostMapByMap(Map<String,String> hostMap){

        if(hostMap!=null&&!hostMap.isEmpty()){
            hostReplaceMap.putAll(hostMap);
        }
        return this;
    }

    /**
     * 白名单配置
     */
    public ReplaceUrlInterceptor whiteListHostMap(List<String> urls){

        // Entries are matched by exact equality with the request host in intercept.
        if(urls!=null&&urls.size()>0){
            whiteListHosts.addAll(urls);
        }
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl old_httpUrl  = request.url();
        String oldhost=old_httpUrl.host();
        // The whitelist is checked only after a key matches, and a whitelisted host breaks out of
        // the loop, so the original request goes out unchanged.
        for(String key :hostReplaceMap.keySet()){


            if(oldhost.contains(key)){
                if(whiteListHosts.contains(oldhost)){
                    break;
                }

                String replaceHost =hostReplaceMap.get(key);

                if(!TextUtils.isEmpty(replaceHost)) {

                    String newHost=oldhost.replace(key,replaceHost);
                    if(!TextUtils.isEmpty(newHost)){

                        // Only the host changes; scheme, port, path and query come from the
                        // original URL, and the first matching key decides the new host.
                        HttpUrl httpUrl = old_httpUrl.newBuilder().scheme(old_httpUrl.scheme()).host(newHost).port(old_httpUrl.port()).build();

                        Request newRequest = requestBuilder.url(httpUrl).build();
                        return chain.proceed(newRequest);
                    }
                }
            }
        }
        return chain.proceed(request);
    }
}
