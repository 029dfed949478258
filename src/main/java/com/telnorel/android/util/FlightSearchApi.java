/*
 * Wraps the ticketing web service for the app. Each search method builds a request from its
 * arguments, either a query-string GET through HtmlFetcher or a form POST through a
 * DefaultHttpClient. It hands the response body to a FlightDataParser or StringExtractor method
 * and returns the parsed list or string. The sort methods take those lists afterwards and order
 * them in place with a comparator class, returning the same list object. No search lets an
 * exception escape: each catches Exception, prints it through a WrappedException and returns a
 * fallback value, mostly null. The only shared state is the static debugLogging flag that gates
 * the Log.v traces.
 */
package com.telnorel.android.util;

import android.util.Log;

import com.telnorel.android.db.pojo.DingdanServer;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.db.pojo.FlightInternational;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.db.pojo.TicketInternational;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class FlightSearchApi
{
  /**
   * When true, the search methods log request URLs or raw response bodies through Log.v. Nothing
   * in this class assigns it, so it stays false unless the initializer is changed.
   */
  private static boolean debugLogging = false;

  /**
   * 按出发地和目的地查询航班动态
   * @param fromPlace
   * @param toPlace
   */
  public static List<FlightStatus> searchFlightStatusByPlace(String fromPlace, String toPlace)
  {
    // Starts as an empty list, but every path replaces it: the parser result on success, null on
    // any exception.
    List<FlightStatus> flightStatus = new ArrayList<FlightStatus>();
    HttpClient httpClient = null;

    try
    {
      HtmlFetcher hf = new HtmlFetcher();
      hf.setCharset("UTF-8");

      String html = "";
      // Unlike most searches, this one POSTs the two places as a UTF-8 form body instead of
      // putting them in the query string, so no URLEncoder call is needed.
      HttpPost httpPost = new HttpPost("http://www.airtickets.example/cnTicketService.do?method=flightInfor");
      List <NameValuePair> nvps = new ArrayList <NameValuePair>();
      nvps.add(new BasicNameValuePair("fromPlace", fromPlace));
      nvps.add(new BasicNameValuePair("toPlace", toPlace));
      httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

      httpClient = new DefaultHttpClient();
      HttpResponse response = httpClient.execute(httpPost);

      // Any non-200 status leaves html at its initial value, and that value is still passed to the
      // parser below. The result then comes from parsing that body, not from the catch block.
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
      {
        html = EntityUtils.toString(response.getEntity());
        if (debugLogging) Log.v("TicketApp", "searchFlightStatusByPlace: " + html);
      }

      flightStatus = FlightDataParser.parseWeatherStatus(html);

    }
    catch (Exception e)
    {
      // Any failure, whether in the network call or in the parser, makes the caller see null
      // rather than a list. The exception is wrapped and printed, never rethrown.
      flightStatus = null;
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    finally
    {
      // Runs on success and on failure. Shutting down the connection manager releases the client's
      // connections; the null check covers an exception thrown before the client was created.
      if (httpClient != null) httpClient.getConnectionManager().shutdown();
    }

    return flightStatus;
  }

  /**
   * 搜索航班信息
   * @param airLineCodeFlightNo
   */
  public static List<FlightStatus> searchFlightStatusByFlight(String airLineCodeFlightNo)
  {
    List<FlightStatus> flightStatus = new ArrayList<FlightStatus>();

    try
    {
      HtmlFetcher hf = new HtmlFetcher();
      hf.setCharset("UTF-8");
      // toUpperCase normalises the flight number, e.g. "ab123" is sent as "AB123". It is appended
      // unencoded, and a null argument throws here, which the catch turns into a null result.
      String url = "http://www.airtickets.example/cnTicketService.do?method=flightInfor&airLineCodeFlightNo=" + airLineCodeFlightNo.toUpperCase();
      if (debugLogging) Log.v("TicketApp", "searchFlightStatusByFlight url: " + url);
      String html = hf .fetchPage(url);

      flightStatus = FlightDataParser.parseFlightStatuses(html);
    }
    catch (Exception e)
    {
      flightStatus = null;
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    return flightStatus;
  }

  /**
   * 国内查询方法
   * @param category  为2时按SF查询，否则按DC查询
   * @param fromPlace  出发地 
   * @param toPlace    目的地
   * @param toDateTime  出发日期
   * @param reDateTime  回程日期
   */
  public static List<List<FlightDomestic>> searchFlightDomestic(int category, String fromPlace, String toPlace, String toDateTime, String reDateTime)
  {
    List<List<FlightDomestic>> flights = new ArrayList<List<FlightDomestic>>();

    try
    {
      HtmlFetcher hf = new HtmlFetcher();
      hf.setCharset("UTF-8");
      // Each free-text argument is URL-encoded as UTF-8, so a null one throws NullPointerException
      // and the method returns null. cate is SF only when category is exactly 2; 0, 1 or any other
      // value sends DC.
      String url =  "http://www.airtickets.example/cnTicketService.do?method=cnTicket"
                  + "&fromPlace="  + URLEncoder.encode(fromPlace, "utf-8")
                  + "&toPlace="    + URLEncoder.encode(toPlace, "utf-8") 
                  + "&toDateTime=" + URLEncoder.encode(toDateTime, "utf-8") 
                  + "&reDateTime=" + URLEncoder.encode(reDateTime, "utf-8") 
                  + "&cate="       + (category == 2? "SF" : "DC");
      if (debugLogging) Log.v("TicketApp", "searchFlightDomestic url: " + url);
      String html = hf.fetchPage(url);

      // The parser returns a list of groups, the same shape pickResultByIndex takes to select one
      // group by position.
      flights = FlightDataParser.parseDomesticFlights(html);
    }
    catch (Exception e)
    {
      flights = null;
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    return flights;
  }

  /**
   * 取得舱位列表的方法
   * @param flightSegmentID
   */
  public static List<FlightDomestic> searchFlightClass(int flightSegmentID)
  {
    List<FlightDomestic> flightRates = new ArrayList<FlightDomestic>();

    try
    {
      HtmlFetcher hf = new HtmlFetcher();
      hf.setCharset("UTF-8");
      // flightSegmentID is an int, so it is appended as its decimal text with no encoding needed.
      String url =  "http://www.airtickets.example/cnTicketService.do?method=flightClass"
                  + "&flightSegmentID=" + flightSegmentID;
      if (debugLogging) Log.v("TicketApp", "searchFlightDomestic url: " + url);
      String html = hf.fetchPage(url);

      flightRates = FlightDataParser.parseCabinClasses(html);
    }
    catch (Exception e)
    {
      flightRates = null;
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    return flightRates;
  }
  
  /**
   * 根据两个排序依据对航班列表排序
   * 
   * @params flights 原始数据
   * @params sortField 排序依据的序号
   * @params order     次排序依据的序号
   * @return 排好序的原始数据
   */
  public static List<FlightDomestic> sortFlightDomestic(List<FlightDomestic> flights, int sortField, int order)
  {
    // A null list, as returned by a failed search, passes straight through. Collections.sort
    // reorders the caller's list in place and is stable, so flights the comparator treats as equal
    // keep their parsed order. The returned value is the same object.
    if (flights == null) return null;

    Collections.sort(flights, new FlightDomesticComparator(sortField, order));

    return flights;

  }
  /**
   * Orders the list in place with FlightInternationalComparator, always passing 1 as its first
   * argument so only order varies. A null list is returned unchanged.
   */
  public static List<FlightInternational> sortFlightInternational(List<FlightInternational> flights, int order)
  {
    if (flights == null) return null;

    Collections.sort(flights, new FlightInternationalComparator(1, order));

    return flights;

  }

  /**
   * 根据两个排序依据对航班动态列表排序
   * 
   * @param status 原始的航班号列表
   * @param sortField 主排序依据
   * @param order     附属排序依据
   * @return 排好序的原始航班号列表
   */
  public static List<FlightStatus> sortFlightStatus(List<FlightStatus> status, int sortField, int order)
  {
    // Same pattern as the other sorts: null passes through, otherwise the given list is stably
    // reordered in place and returned.
    if (status == null) return null;

    Collections.sort(status, new FlightStatusComparator(sortField, order));

    return status;
  }
  /**
   * 取得国际航班查询结果
   * 
   * @param fromPlace
   * @param toPlace
   * @param toDate
   * @param airLineCode
   * @param cls
   */
  public static List<FlightInternational> searchFlightInternational(String fromPlace, String toPlace, String toDate, String airLineCode, String cls)
  {
    List<FlightInternational> flights = new ArrayList<FlightInternational>();

    try
    {
      HtmlFetcher hf = new HtmlFetcher();
      hf.setCharset("UTF-8");
      // Places and date are encoded, but airLineCode and cls are appended as given, so they must
      // already be URL-safe.
      String url = "http://www.airtickets.example/fixedPriceService.do?method=globalFlight"
                 + "&fromPlace="    + URLEncoder.encode(fromPlace, "utf-8")
                 + "&toPlace="      + URLEncoder.encode(toPlace, "utf-8")
                 + "&toDate="       + URLEncoder.encode(toDate, "utf-8")
                 + "&airLineCode="  + airLineCode
                 + "&cls="          + cls;
      if (debugLogging) Log.v("TicketApp", "searchFlightInternational url: " + url);
      String html = hf.fetchPage(url);
      flights = FlightDataParser.parseTicketFlights(html);
      // Results are sorted here with the fixed comparator arguments (2, 1), so callers receive an
      // already ordered list; sortFlightInternational can re-sort it with first argument 1. The
      // null check covers a parser returning null, which Collections.sort would reject with
      // NullPointerException.
      FlightInternationalComparator comparator = new FlightInternationalComparator(2, 1);
      if (flights != null) Collections.sort(flights, comparator);
    }
    catch (Exception e)
    {
      flights = null;
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    return flights;
  }
  /**
   * 查询订单的方法
   * @param tel         手机号码
   * @param password    密码
   * @param existOrderNo非必填
   * @return 根据手机号码的所有订单
   */
  public static List<DingdanServer> searchOrders(String tel, String password, String existOrderNo)
  {
    List<DingdanServer> orders = new ArrayList<DingdanServer>();
    HttpClient httpClient = null;
    try
    {
      String html = "";
      // Credentials go in the POST body over HTTPS rather than in the query string. existOrderNo
      // is always sent as a pair, even though the Javadoc marks it as optional.
      HttpPost httpPost = new HttpPost("https://www.airtickets.example/cnTicketService.do?method=synchroOrderInfor");
      List <NameValuePair> nvps = new ArrayList <NameValuePair>();
      nvps.add(new BasicNameValuePair("tel", tel));
      nvps.add(new BasicNameValuePair("password", password));
      nvps.add(new BasicNameValuePair("existOrderNo", existOrderNo));
      httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));

      httpClient = new DefaultHttpClient();
      HttpResponse response = httpClient.execute(httpPost);

      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
      {
        html = EntityUtils.toString(response.getEntity());
        if (debugLogging) Log.v("ticketapp", "search dingdan:" + html);
      }
      
      // The marker <orders>-1</orders> anywhere in the body yields null instead of a parsed list.
      // Any other body, including what is left after a non-200 status, goes to parseOrders.
      if((html != null) && (html.indexOf("<orders>-1</orders>") != -1))
      {
        orders = null;  
      }
      else 
      {        
        orders = FlightDataParser.parseOrders(html);
      }
      
    }
    catch (Exception e)
    {
      // Unlike the other searches, a failure here does not set the result to null. orders keeps
      // the initial empty list, so a null return comes only from the marker or from the parser
      // itself.
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    finally
    {
      if (httpClient != null) httpClient.getConnectionManager().shutdown();
    }
    return orders;
    
  }
  
  /**
   * 电话预订取政策页面
   * @param fromCode
   * @param toCode
   * @param goTime       去程
   * @param backTime     回程
   */
  public static List<FlightGlobal> searchFlightGlobalGo(int category, String fromCode, String toCode, String goTime, String backTime)
  {
    // Starts as null, so a failure anywhere in the try returns null without an explicit reset in
    // the catch.
    List<FlightGlobal> globalFlights = null;
    
    try
    {
      HtmlFetcher hf = new HtmlFetcher();
      hf.setCharset("UTF-8");

      // Codes and dates are concatenated unencoded. category maps to SF when it is 2 and to DC
      // otherwise, as in searchFlightDomestic, and count is always 100.
      String url = "http://www.airtickets.example/fixedPricePhoneService.do?method=goCabseatList"
        + "&fromCode="    + fromCode
        + "&toCode="      + toCode 
        + "&goTime="      + goTime 
        + "&returnTime="  + backTime 
        + "&category="    + (category == 2? "SF" : "DC")
        + "&count="       + 100;
      // The fetch runs before the log line, so with debugLogging on, a fetch that throws leaves no
      // URL in the log.
      String html = hf.fetchPage(url);
      if (debugLogging) Log.v("TicketApp", "searchFlightGlobalGo url: " + url);
      
      globalFlights = FlightDataParser.parseGlobalFlights(html);
      
    }
    catch (Exception e)
    {
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    return globalFlights;
  }
  
  /**
   * 电话预订取政策页面
   * @param fromCode
   * @param toCode
   * @param goTime       去程
   * @param globalTicketId
   */
  public static List<FlightGlobal> searchFlightGlobalBack(String fromCode, String toCode, String goTime, String globalTicketId)
  {
    List<FlightGlobal> backFlights = null;
    
    try
    {
      HtmlFetcher hf = new HtmlFetcher();
      hf.setCharset("UTF-8");

      // Same service path as searchFlightGlobalGo but with method returnCabseatList, taking
      // globalTicketId in place of a return time. Both methods use parseGlobalFlights, so their
      // results have the same FlightGlobal type.
      String url = "http://www.airtickets.example/fixedPricePhoneService.do?method=returnCabseatList"
        + "&fromCode="    + fromCode
        + "&toCode="      + toCode 
        + "&goTime="      + goTime
        + "&globalTicketId="    + globalTicketId 
        + "&count="       + 100;
      String html = hf.fetchPage(url);
      if (debugLogging) Log.v("TicketApp", "searchFlightGlobalBack url: " + url);
           
      backFlights = FlightDataParser.parseGlobalFlights(html);
      
    }
    catch (Exception e)
    {
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    return backFlights;
  }
  /**
   * 电话预订排序方法
   * @param globalFlights
   * @param sortField
   * @param order
   */
  public static List<FlightGlobal> sortFlightGlobal(List<FlightGlobal> globalFlights, int sortField, int order)
  {
    // A null list passes through; otherwise it is stably sorted in place and the same object is
    // returned.
    if (globalFlights == null)  return null;
    Collections.sort(globalFlights, new FlightGlobalComparator(sortField, order));
    return globalFlights;
  }
  
  /**
   * 电话预订搜索 备注信息
   * @param fromCode   出发地三字码
   * @param toCode     目的地三字码
   * @param goTime     去程日期
   * @param globalTicketId
   * @param airLineCode  去程航空公司两字码
   * @param fareBasis
   */
  public static String searchFlightGlobalNote(String fromCode, String toCode, String goTime, String globalTicketId, String airLineCode, String fareBasis)
  {
    // This initial value is what the method returns when the fetch or the extraction throws.
    // Otherwise it returns whatever extractFirst finds between the first <remark> and </remark>.
    String remark = "";
    try
    {
      HtmlFetcher hf = new HtmlFetcher();
      hf.setCharset("UTF-8");
      String url = "http://www.airtickets.example/fixedPricePhoneService.do?method=readTicketNote"
                 + "&fromCode="        + fromCode
                 + "&toCode="          + toCode 
                 + "&goTime="          + goTime 
                 + "&globalTicketId="  + globalTicketId
                 + "&airLineCode="     + airLineCode
                 + "&fareBasis="       + fareBasis;
      String html = hf.fetchPage(url);
      if (debugLogging) Log.v("TicketApp", "searchFlightGlobalNote url: " + url);
      remark = new StringExtractor().extractFirst(html, "<remark>", "</remark>");
    }
    catch (Exception e)
    {
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    return remark;
  }
  /**
   * 发送短信接口（XML,GET)
   * @param mobileNo
   * @param content
   */
  public static String sendSms(String mobileNo,String content)
  {
    // "-1" is returned unchanged when the request throws. On success the raw response body is
    // returned unparsed, so callers must read the service's own result from that text.
    String returnString = "-1";
    try
    {
      HtmlFetcher hf = new HtmlFetcher();
      hf.setCharset("UTF-8");
          // Only content is URL-encoded, since free text may hold spaces and non-ASCII characters;
          // mobileNo is appended as given.
          String url = "http://www.airtickets.example/webService.do?method=sendMobileSMS" +
                       "&uid=YOUR_SMS_UID" +
                       "&mobileNo=" + mobileNo +
                       "&content=" + URLEncoder.encode(content,"utf-8");
      returnString = hf.fetchPage(url);
    }
    catch (Exception e)
    {
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    return returnString;
  }
  /**
   * 国际机票
   * @param category
   * @param fromPlace
   * @param toPlace
   * @param toDate
   * @param reDate
   */
  public static List<TicketInternational> searchTicketInternational(int category, String fromPlace, String toPlace, String toDate, String reDate)
  {
    // Starts as null, so any exception leaves null as the result.
    List<TicketInternational> ticketInternational = null;
    try
    {
      HtmlFetcher hf = new HtmlFetcher();
      hf.setCharset("UTF-8");
      // The four text arguments are encoded, so a null one throws and the method returns null.
      // category maps to SF only when it is 2.
      String url = "http://www.airtickets.example/fixedPriceService.do?method=globalTicket"
                 + "&fromPlace=" + URLEncoder.encode(fromPlace, "utf-8")
                 + "&toPlace="   + URLEncoder.encode(toPlace, "utf-8") 
                 + "&toDate="    + URLEncoder.encode(toDate, "utf-8") 
                 + "&reDate="    + URLEncoder.encode(reDate, "utf-8") 
                 + "&category="  + (category == 2? "SF" : "DC");
      String html = hf.fetchPage(url);
      if (debugLogging) Log.v("TicketApp", "searchTicketInternational url: " + url);
      ticketInternational = FlightDataParser.parseInternationalTickets(html);
    }
    catch (Exception e)
    {
      try
      {
        throw new WrappedException(e.toString(), e);
      }
      catch (WrappedException w)
      {
        w.printStackTrace();
      }
    }
    return ticketInternational;
  }
  
  //type为1时取第一组结果，否则取第二组结果
  public static List<FlightDomestic> pickResultByIndex(int type, List<List<FlightDomestic>> flightGroups)
  {
    // type 1 picks index 0, and every other value picks index 1, so type 2 and type 0 both take
    // the second group. If the list has no group at the chosen index, List.get throws
    // IndexOutOfBoundsException, which nothing here catches.
    if (flightGroups == null) return null;
    return type == 1? flightGroups.get(0) : flightGroups.get(1);
  }

  /**
   * 根据某个字段的值进行排序
   * 
   * @params ticketInternational 原始数据
   * @param                          order     排序依据的序号
   * @return                                   排好序的原始数据
   */
  public static List<TicketInternational> sortTicketInternational(List<TicketInternational> ticketInternational, int order)
  {
    // A null list passes through; otherwise the caller's list is stably sorted in place by
    // TicketInternationalComparator and returned.
    if (ticketInternational == null) return null;

    Collections.sort(ticketInternational, new TicketInternationalComparator(order));
    return ticketInternational;
  }  
}
