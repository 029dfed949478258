/*
 * Background thread that places an international order and stores it locally. It first asks the
 * booking service whether ordering is open. It then posts the ticket id, route, trip flag,
 * outbound segment, optional return segment and contact phone as a UTF-8 form. On HTTP 200 with an
 * <orderId> tag, it saves a Dingdan holding hex-serialized search, ticket and flight objects. On
 * every path it ends by posting controller.refreshTask to the controller's handler so the UI
 * thread takes over.
 */
package com.telnorel.android.view;

import android.util.Log;

import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.HtmlFetcher;
import com.telnorel.android.util.StringExtractor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 国际订单提交流程处理器
 */
final class FlightInternationalOrderThread extends Thread
{
    private FlightInternationalViewController controller;

    FlightInternationalOrderThread(FlightInternationalViewController controller)
    {
        super();
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        // Declared outside the try so that the finally block can shut down its connection manager.
        HttpClient newHttpClient = null;
        try
        {
            // 判断是否可以预定下单
            HtmlFetcher fetcher = new HtmlFetcher();
            fetcher.setCharset("UTF-8");

            // The raw reply is kept on the controller. Only the exact string "true" counts as
            // open, so a reply with a trailing newline would not match.
            controller.canOrderReply = fetcher
                    .fetchPage("http://service.flight-booking.example/fixedPriceService.do?method=isCanOrder");

            ConfigDao configDao = new ConfigDao(controller.getApplicationContext());
            Config config = configDao.getConfig();

            // A saved contact phone overrides a closed reply: a reply of "false" with updateTime
            // set still submits the order.
            boolean isAllowed = false;
            if (controller.canOrderReply.equals("true"))
            {
                isAllowed = true;
            }
            else if (config != null && config.getUpdateTime() != null
                    && !config.getUpdateTime().equals(""))
            {
                isAllowed = true;
            }

            // When ordering is not allowed, no request is sent and nothing is stored, but
            // refreshTask is still posted.
            if (isAllowed)
            {
                HttpPost newHttpPost = new HttpPost(
                        "http://service.flight-booking.example/fixedPriceService.do?method=fixedPriceOrderByFirst");
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

                // 提交
                params.add(new BasicNameValuePair("globalTicketId", controller.ticket.getGlobalTicketId()));
                params.add(new BasicNameValuePair("fromCode", controller.fromCode));
                params.add(new BasicNameValuePair("toCode", controller.toCode));
                // tripType 1 sends isBack "0" and any other value sends "1". Whether the second
                // segment is sent depends on backFlight being non-null, not on tripType.
                if (controller.tripType == 1)
                {
                    params.add(new BasicNameValuePair("isBack", "0"));
                }
                else
                {
                    params.add(new BasicNameValuePair("isBack", "1"));
                }

                params.add(new BasicNameValuePair("srcport1", controller.goFlight.getFromAirportCode()));
                params.add(new BasicNameValuePair("desport1", controller.goFlight.getToAirportCode()));
                params.add(new BasicNameValuePair("airLineCode1", controller.goFlight.getAirLineCode()));
                params.add(new BasicNameValuePair("flightNumber1", controller.goFlight.getFlightNumber()));
                // Each time gets ":00" appended for seconds, so a value ending in "08:30" is sent
                // ending in "08:30:00".
                params.add(new BasicNameValuePair("takeoffTime1", controller.goFlight.getToDateTime()
                        + ":00"));
                params.add(new BasicNameValuePair("landTime1", controller.goFlight.getAriDateTime()
                        + ":00"));
                params.add(new BasicNameValuePair("equip1", controller.goFlight.getAirEquipType()));
                params.add(new BasicNameValuePair("bookClass1", controller.ticket.getCls()));
                params.add(new BasicNameValuePair("marketAirline1", controller.goFlight.getMarketingAirLine()));

                if (controller.backFlight != null)
                {
                    params.add(new BasicNameValuePair("srcport2", controller.backFlight.getFromAirportCode()));
                    params.add(new BasicNameValuePair("desport2", controller.backFlight.getToAirportCode()));
                    params.add(new BasicNameValuePair("airLineCode2", controller.backFlight.getAirLineCode()));
                    params.add(new BasicNameValuePair("flightNumber2", controller.backFlight.getFlightNumber()));
                    params.add(new BasicNameValuePair("takeoffTime2", controller.backFlight.getToDateTime()
                            + ":00"));
                    params.add(new BasicNameValuePair("landTime2", controller.backFlight.getAriDateTime()
                            + ":00"));
                    params.add(new BasicNameValuePair("equip2", controller.backFlight.getAirEquipType()));
                    // Both segments use the booking class of the one ticket.
                    params.add(new BasicNameValuePair("bookClass2", controller.ticket.getCls()));
                    params.add(new BasicNameValuePair("marketAirline2", controller.backFlight.getMarketingAirLine()));
                }

                // An empty telephone is sent when no contact phone is saved.
                String phone = "";
                if (config != null && config.getUpdateTime() != null
                        && !config.getUpdateTime().equals(""))
                {
                    phone = config.getUpdateTime();
                }

                params.add(new BasicNameValuePair("telephone", phone));

                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                newHttpPost.setEntity(entity);

                newHttpClient = new DefaultHttpClient();
                HttpResponse newHttpResponse = newHttpClient.execute(newHttpPost);
                // Any other status stores nothing and logs nothing.
                if (newHttpResponse.getStatusLine().getStatusCode() == 200)
                {
                    // Without an explicit charset, EntityUtils uses the entity's declared charset,
                    // or ISO-8859-1 when none is declared.
                    String orderParams = EntityUtils.toString(newHttpResponse.getEntity());

                    // 检测订单是否成功生成
                    if (orderParams.indexOf("<orderId>") != -1)
                    {
                        // createdOrderId takes the orderId and createdTicketOrderId the ticketOrderId. An empty
                        // orderId is only logged and nothing is stored.
                        controller.createdOrderId = new StringExtractor().extractBetween(orderParams,
                                "<orderId>", "</orderId>");
                        controller.createdTicketOrderId = new StringExtractor().extractBetween(orderParams,
                                "<ticketOrderId>", "</ticketOrderId>");
                        if (controller.createdOrderId.equals(""))
                        {
                            Log.e("FlightBooking", "生成orderId失败！");
                        }
                        else
                        {
                            try
                            {
                                Search search = new Search();
                                search.setTicketType(controller.ticketType + "");
                                search.setTripType(controller.tripType + "");
                                search.setFromName(controller.fromName);
                                search.setFromCode(controller.fromCode);
                                search.setFromDate(controller.departDate);
                                search.setToName(controller.toName);
                                search.setToCode(controller.toCode);
                                search.setToDate(controller.returnDate);
                                search.setOrderId(controller.createdOrderId);
                                search.setTicketOrderId(controller.createdTicketOrderId);

                                // 获取机场名称
                                search.setGoAirportFrom(controller.airportNames.get(controller.goFlight.getFromAirportCode()));
                                search.setGoAirportTo(controller.airportNames.get(controller.goFlight.getToAirportCode()));

                                DingdanDao dbhelper = new DingdanDao(controller.getApplicationContext());
                                Dingdan d = new Dingdan();

                                if (controller.backFlight != null)
                                {
                                    // The return names are taken crosswise: BackAirportFrom uses
                                    // backFlight's to-airport code and BackAirportTo uses its
                                    // from-airport code.
                                    search.setBackAirportFrom(controller.airportNames.get(controller.backFlight.getToAirportCode()));
                                    search.setBackAirportTo(controller.airportNames.get(controller.backFlight.getFromAirportCode()));
                                    // Set only when there is a return flight, so one-way orders
                                    // leave back unset.
                                    d.setBack(BaseSerializer.toHex(controller.backFlight));
                                }

                                d.setStatus("0A");
                                d.setType("2");
                                d.setSearch(BaseSerializer.toHex(search));
                                d.setTicket(BaseSerializer.toHex(controller.ticket));
                                d.setGo(BaseSerializer.toHex(controller.goFlight));
                                d.setOrderId(controller.createdOrderId);

                                // The creation time includes seconds, unlike the date-only stamp
                                // used for passengers.
                                d.setCreateTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
                                dbhelper.insert("dingdan", d);
                            }
                            catch (Exception e)
                            {
                                // If serialization or the insert fails here, the order the server
                                // reported is not stored locally; the failure is only printed.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Network, reply and config failures end up here and are logged. The refresh below is
            // still posted.
            Log.e("FlightBooking", "FlightDomesticViewController btn_order click: " + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            if (newHttpClient != null)
            {
                // Releases the client's connections whether the request succeeded or threw.
                newHttpClient.getConnectionManager().shutdown();
            }
        }

        // Placed after the try so that the UI thread gets control back on success and on every
        // failure path.
        controller.handler.post(controller.refreshTask);
    }
}
