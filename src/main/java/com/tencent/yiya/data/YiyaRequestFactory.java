/*
 * Builds the request packets the voice assistant sends to its server, and decodes replies into
 * structs. Most public builders serialize a request struct, often wrap it in a YiyaTerminalReq
 * with a scene and a command, and nest that in a YiyaReq for UploadYiyaAudioReq or a YiyaSilentReq
 * for UploadYiyaSilentReq. buildWupEnvelope puts the result into a WupPacket, and toBytes encodes
 * it. Both request builders copy the package name, so setPkgName must be called first. An empty
 * guid turns into a null packet.
 */
package com.tencent.yiya.data;

import TIRI.AlarmUploadTimeZoneReq;
import TIRI.CityInfo;
import TIRI.DictateReq;
import TIRI.NaviTermBusOrDiveReq;
import TIRI.NavigationLbsReq;
import TIRI.NavigationPointReq;
import TIRI.OpenDomainTerminalReq;
import TIRI.ReminderInfo;
import TIRI.ReportMatchResultReq;
import TIRI.SecretWordPair;
import TIRI.SecretWordReq;
import TIRI.TerminalDownLoadAppReq;
import TIRI.YiyaCallReq;
import TIRI.YiyaMeishiReq;
import TIRI.YiyaMovieGetImageReq;
import TIRI.YiyaMovieLbsReq;
import TIRI.YiyaMsgReq;
import TIRI.YiyaReportInfo;
import TIRI.YiyaReq;
import TIRI.YiyaRsp;
import TIRI.YiyaSilentReq;
import TIRI.YiyaTermGetTrainDetailReq;
import TIRI.YiyaTermTeachingReq;
import TIRI.YiyaTerminalAppraiseAnswerReq;
import TIRI.YiyaTerminalReq;
import TIRI.YiyaWeatherReq;

import android.text.TextUtils;

import com.qq.a.a.WupPacket;
import com.qq.a.a.Struct;
import com.tencent.tms.qlauncher.compatibility.DeviceStateHelper;
import com.tencent.yiya.manager.AppContextHolder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.TimeZone;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupCodecUtils;

public final class YiyaRequestFactory
{
  /**
   * Passed as the codec key by every encodeData call in this class.
   */
  private static final byte[] emptyKey = new byte[0];
  public static final byte[] emptyBytes = new byte[0];
    /**
     * Starts empty and is copied into sPkgName of every YiyaReq and YiyaSilentReq built after
     * setPkgName runs.
     */
    private static String pkgName = "";

    public static void setPkgName(String name)
    {
        pkgName = name;
    }

    public static boolean decodeResponse(Struct responseEncoder, byte[] encodedResponse)
    {
        // A null struct, null input or empty input returns false without reading anything. A parse
        // failure prints its stack trace and also returns false.
        if ((responseEncoder == null) || (encodedResponse == null) || (encodedResponse.length == 0)) {
            return false;
        }

        try
        {
            responseEncoder.readFrom(new com.qq.taf.a.TagInputStream(encodedResponse));
            return true;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return false;
    }

    // Always encodes with the shared empty key; the key argument is ignored.
    private static byte[] encodeData(byte[] inputData, byte[] key)
    {
        // Null input passes through as null, so builders such as buildWeatherLbs then store a null
        // field.
        if (inputData == null) {
            return null;
        }

        return QRomWupCodecUtils.codecEncode(emptyKey, inputData);
    }

    /**
     * These helpers fix precision at 0 and differ only in whether they set vcParam, stTermReq or
     * neither.
     */
    private static YiyaReq newYiyaReqWithTerm(String guid, byte[] data, YiyaTerminalReq termReq)
    {
        return buildYiyaReq(guid, data, 0, null, termReq);
    }

    private static YiyaReq newYiyaReqWithParam(String guid, byte[] data, byte[] param)
    {
        return buildYiyaReq(guid, data, 0, param, null);
    }

    private static YiyaReq newYiyaReqBasic(String guid, byte[] data, int precision)
    {
        return buildYiyaReq(guid, data, 0, null, null);
    }

    private static YiyaReq newYiyaReqSimple(String guid, byte[] data)
    {
        return newYiyaReqBasic(guid, data, 0);
    }

    private static YiyaReq buildYiyaReq(String guid, byte[] data, int precision, byte[] param, YiyaTerminalReq termReq)
    {
        // A null or empty guid returns null. fillWupEnvelope then returns null too, so no packet
        // is built without an identity.
        if (TextUtils.isEmpty(guid))
        {
            return null;
        }
        YiyaReq req = new YiyaReq();
        // Uses the platform default charset, unlike the UTF-8 conversions of message text further
        // down.
        req.vcGUID = guid.getBytes();
        req.iVersion = 83;
        req.sQUA = WupEventDispatcher.getInstance().getQua(AppContextHolder.getInstance().getContext());
        req.sIMEI = DeviceStateHelper.getImei(AppContextHolder.getInstance().getContext());
        req.sPkgName = pkgName;
        // Negative precision is clamped to 0, so -1 becomes 0 while 2 stays 2.
        req.ePrecision = precision < 0 ? 0 : precision;

        req.eRate = 1;
        req.eCompressCode = 2;
        req.vcData = data;
        req.vcParam = param;
        req.stTermReq = termReq;
        return req;
    }

    private static YiyaSilentReq newSilentReqWithTerm(String guid, YiyaTerminalReq termReq)
    {
        return buildSilentReq(guid, 0, null, termReq);
    }

    private static YiyaSilentReq newSilentReqWithParam(String guid, byte[] param)
    {
        return buildSilentReq(guid, 0, param, null);
    }

    /**
     * Carries the same identity fields as buildYiyaReq but has no data, precision, rate or
     * compression. sessionStatus is 0 from the helpers, 1 from the call, finish-mode and
     * match-result builders, and 2 from buildSilentDefault.
     */
    private static YiyaSilentReq buildSilentReq(String guid, int sessionStatus, byte[] param, YiyaTerminalReq termReq)
    {
        if (TextUtils.isEmpty(guid))
        {
            return null;
        }
        YiyaSilentReq req = new YiyaSilentReq();
        req.vcGUID = guid.getBytes();
        req.iVersion = 83;
        req.iSessionStatus = sessionStatus;
        req.sQUA = WupEventDispatcher.getInstance().getQua(AppContextHolder.getInstance().getContext());
        req.sIMEI = DeviceStateHelper.getImei(AppContextHolder.getInstance().getContext());
        req.sPkgName = pkgName;
        req.vcParam = param;
        req.stTermReq = termReq;
        return req;
    }

  public static com.qq.a.a.WupPacket buildReportStat(YiyaReportInfo info)
  {
    // Sent to tiriRptObj under an empty parameter name. The encoded report bytes go in directly,
    // with no guid wrapper, and info must not be null.
    return buildWupEnvelope("tiriRptObj", "reportStat", "", encodeData(info.toByteArray(), emptyKey));
  }

  public static com.qq.a.a.WupPacket buildTeachingAudioUpload(byte[] data, String text, String extra, String guid)
  {
    // Sub-command 1 is serialized into the terminal request's vcParam, while the audio bytes
    // become vcData of the YiyaReq.
    YiyaTermTeachingReq teachingReq = new YiyaTermTeachingReq();
    teachingReq.setIReqSubCmd(1);
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = 41;
    terminalReq.setVcParam(teachingReq.toByteArray());
    return buildWupEnvelope("tiriobj", "UploadYiyaAudioReq", "stReq", newYiyaReqWithTerm(guid, data, terminalReq));
  }

  public static com.qq.a.a.WupPacket buildSilentDefault(String guid)
  {
    // Sends session status 2 with no parameter.
    return buildSilentUpload(guid, 2, null);
  }

  public static com.qq.a.a.WupPacket buildSilentUpload(String guid, int sessionStatus, byte[] param)
  {
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", buildSilentReq(guid, sessionStatus, param, null));
  }

  public static com.qq.a.a.WupPacket buildSilentTerminalReq(byte[] data, String guid)
  {
    // The data is codec-encoded before it becomes the terminal request's parameter.
    byte[] encoded = encodeData(data, emptyKey);
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = 45;
    terminalReq.setVcParam(encoded);
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithTerm(guid, terminalReq));
  }

  public static com.qq.a.a.WupPacket buildAudioUpload(byte[] data, String guid)
  {
    return buildWupEnvelope("tiriobj", "UploadYiyaAudioReq", "stReq", newYiyaReqSimple(guid, data));
  }

  public static com.qq.a.a.WupPacket buildMsgUpload(String text, String guid, int precision, int msgType)
  {
    byte[] textBytes = null;
    // Java always supports UTF-8, so the catch is not expected to run; if it did, textBytes would
    // stay null.
    try {
      textBytes = text.getBytes("UTF-8");
    } catch (UnsupportedEncodingException exception) {
      exception.printStackTrace();
    }

    YiyaMsgReq msgReq = new YiyaMsgReq();
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    // Only the effects on msgReq and terminalReq reach the final request. Type 1 sets iIsDictate
    // 1. Type 2 fills terminalReq with scene 17, command 41 and a teaching sub-command 1. Type 3
    // swaps in a fresh msgReq with iIsDictate 3. Any other type leaves both structs at their
    // defaults.
    switch(msgType) {
      case 1:
        msgReq.setIIsDictate(1);
        newYiyaReqWithParam(guid, textBytes, msgReq.toByteArray());
        break;
      case 2:
        YiyaTermTeachingReq teachingReq = new YiyaTermTeachingReq();
        teachingReq.setIReqSubCmd(1);
        terminalReq.iScene = 17;
        terminalReq.iCmd = 41;
        terminalReq.setVcParam(teachingReq.toByteArray());
        newYiyaReqWithTerm(guid, textBytes, terminalReq);
        break;
      case 3:
        msgReq = new YiyaMsgReq();
        msgReq.iIsDictate = 3;
    }

    // terminalReq is always attached, even when empty, and precision is clamped. For example,
    // msgType 2 with precision 1 gives ePrecision 1, vcParam from an untouched msgReq, and
    // stTermReq with command 41.
    return buildWupEnvelope("tiriobj", "UploadYiyaAudioReq", "stReq", buildYiyaReq(guid, textBytes, precision, msgReq.toByteArray(), terminalReq));
  }

  public static com.qq.a.a.WupPacket buildCallNameList(int hitNum, String nameList, String guid)
  {
    YiyaCallReq callReq = new YiyaCallReq();
    callReq.setIHitNum(hitNum);
    byte[] nameBytes;
    try
    {
      // The name list is converted to UTF-8 and codec-encoded, then stored inside the call struct,
      // which becomes the silent request's vcParam.
      nameBytes = encodeData(nameList.getBytes("UTF-8"), emptyKey);
    }
    catch (UnsupportedEncodingException exception)
    {
      exception.printStackTrace();
      return null;
    }

    callReq.setVcNameList(nameBytes);
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithParam(guid, callReq.toByteArray()));
  }

  public static com.qq.a.a.WupPacket buildCallSucc(int callSucc, String guid)
  {
    YiyaCallReq callReq = new YiyaCallReq();
    callReq.setICallSucc(callSucc);
    // Uses session status 1, not the 0 that newSilentReqWithParam would give.
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", buildSilentReq(guid, 1, callReq.toByteArray(), null));
  }

  public static com.qq.a.a.WupPacket buildMsgNameList(int hitNum, String nameList, String guid)
  {
    YiyaMsgReq msgReq = new YiyaMsgReq();
    msgReq.setIHitNum(hitNum);
    byte[] nameBytes;
    try
    {
      // Same encoding path as buildCallNameList, but the bytes go into a message struct instead.
      nameBytes = encodeData(nameList.getBytes("UTF-8"), emptyKey);
    }
    catch (UnsupportedEncodingException exception)
    {
      exception.printStackTrace();
      return null;
    }

    msgReq.setVcNameList(nameBytes);
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithParam(guid, msgReq.toByteArray()));
  }

  public static com.qq.a.a.WupPacket buildDictateMsg(byte[] data, String guid)
  {
    YiyaMsgReq msgReq = new YiyaMsgReq();
    msgReq.setIIsDictate(1);

    return buildWupEnvelope("tiriobj", "UploadYiyaAudioReq", "stReq", newYiyaReqWithParam(guid, data, msgReq.toByteArray()));
  }

  public static com.qq.a.a.WupPacket buildFinishMode(int mode, String guid)
  {
    YiyaMsgReq msgReq = new YiyaMsgReq();
    // Sent with session status 1, like buildCallSucc.
    msgReq.setIFinishMode(mode);
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", buildSilentReq(guid, 1, msgReq.toByteArray(), null));
  }

  public static com.qq.a.a.WupPacket buildWeatherInfo(CityInfo cityInfo, String guid)
  {
    YiyaWeatherReq reqInfo = new YiyaWeatherReq();
    reqInfo.setStCityInfo(cityInfo);
    // iReq 1 sends an explicit city, while buildWeatherLbs uses iReq 0 with location data instead.
    reqInfo.setIReq(1);
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithParam(guid, reqInfo.toByteArray()));
  }

  public static com.qq.a.a.WupPacket buildWeatherLbs(byte[] data, String guid)
  {
    // The location bytes are codec-encoded before they are placed in the weather struct.
    byte[] encoded = encodeData(data, emptyKey);
    YiyaWeatherReq weatherReq = new YiyaWeatherReq();
    weatherReq.setVLBSKeyData(encoded);
    weatherReq.setIReq(0);
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithParam(guid, weatherReq.toByteArray()));
  }

  private static com.qq.a.a.WupPacket buildWupEnvelope(String servantName, String funcName, String paramName, Object param)
  {
    return fillWupEnvelope("", servantName, funcName, paramName, param);
  }

  private static com.qq.a.a.WupPacket fillWupEnvelope(String header, String servantName, String funcName, String paramName, Object param)
  {
    // A null param, most often from an empty guid, yields null instead of a packet, so callers and
    // toBytes must handle null.
    if (param == null)
    {
      return null;
    }
    com.qq.a.a.WupPacket request = new com.qq.a.a.WupPacket();
    request.setServantName(servantName);
    request.setFuncName(funcName);
    // The payload is stored under paramName, for example stReq for audio uploads and stSilentReq
    // for silent ones.
    request.put(paramName, param);
    return request;
  }

  public static com.qq.a.a.WupPacket buildMatchResult(String guid, ReportMatchResultReq result)
  {
    // The match result is serialized whole as vcParam, with session status 1.
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", buildSilentReq(guid, 1, result.toByteArray(), null));
  }

  public static com.qq.a.a.WupPacket buildMeishiReq(String originStr, byte[] lbsData, byte[] poiData, String guid)
  {
    // Only the primary location data is codec-encoded; poiData is passed through unchanged.
    byte[] encodedLbs = encodeData(lbsData, emptyKey);
    YiyaMeishiReq meishiReq = new YiyaMeishiReq();
    meishiReq.sOriginStr = originStr;
    meishiReq.vLBSKeyData = encodedLbs;
    meishiReq.vLBSKeyDataPoi = poiData;

    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithParam(guid, meishiReq.toByteArray()));
  }

  public static com.qq.a.a.WupPacket buildDictateRequest(byte[] data, String guid)
  {
    YiyaMsgReq msgReq = new YiyaMsgReq();
    // Sets dictate flag 3, where buildDictateMsg sets 1; both send the data as an audio upload.
    msgReq.iIsDictate = 3;

    return buildWupEnvelope("tiriobj", "UploadYiyaAudioReq", "stReq", newYiyaReqWithParam(guid, data, msgReq.toByteArray()));
  }

  public static com.qq.a.a.WupPacket buildTimeZoneAlarm(String argument, int cmd, String guid)
  {
    AlarmUploadTimeZoneReq timeZoneReq = new AlarmUploadTimeZoneReq();
    // Converts the raw offset from milliseconds to whole hours, truncating toward zero. 28800000
    // ms gives 8, and a +5:30 zone at 19800000 ms gives 5. Daylight saving is excluded because
    // getRawOffset leaves it out.
    timeZoneReq.iGMTOffset = TimeZone.getDefault().getRawOffset() / 1000 / 3600;
    timeZoneReq.sArgument = argument;
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 3;
    terminalReq.iCmd = cmd;
    terminalReq.vcParam = timeZoneReq.toByteArray();

    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithTerm(guid, terminalReq));
  }

  public static com.qq.a.a.WupPacket buildTrainDetail(String trainName, String startStation, String endStation, String dateText, int option, String guid)
  {
    // The positional constructor sets scene 17, command 47 and the serialized train-detail struct
    // as the parameter.
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithTerm(guid, new YiyaTerminalReq(17, 47, new YiyaTermGetTrainDetailReq(trainName, startStation, endStation, dateText, option).toByteArray())));
  }

  public static YiyaRsp buildDefaultRsp(int code)
  {
    // Every call yields scene 29, op command 100 and three empty strings.
    return buildRsp(29, 100, "", "", "");
  }

  public static YiyaRsp buildRemindRsp(String remindInfo, int time)
  {
    ReminderInfo reminderInfo = new ReminderInfo();
    reminderInfo.sRemindInfo = remindInfo;
    reminderInfo.tTime = time;

    // Built directly rather than through buildRsp, with op command 99 and the reminder serialized
    // into vcRes.
    YiyaRsp rsp = new YiyaRsp();
    rsp.iScene = 29;
    rsp.iOpCMD = 99;
    rsp.sOStr = "";
    rsp.sReadStr = "";
    rsp.sPrintStr = "";
    rsp.vcRes = reminderInfo.toByteArray();
    return rsp;
  }

  private static YiyaRsp buildRsp(int scene, int opCmd, String oStr, String printStr, String readStr)
  {
    YiyaRsp rsp = new YiyaRsp();
    rsp.iScene = 29;
    rsp.iOpCMD = 100;
    rsp.sOStr = oStr;
    rsp.sReadStr = readStr;
    rsp.sPrintStr = printStr;

    return rsp;
  }

  public static com.qq.a.a.WupPacket buildNavigationLbs(byte[] lbsData, ArrayList params, String guid)
  {
    // The location bytes are encoded, and the params list is stored as given.
    byte[] encodedLbs = encodeData(lbsData, emptyKey);
    NavigationLbsReq lbsReq = new NavigationLbsReq();
    lbsReq.vLBSKeyData = encodedLbs;
    lbsReq.vsParam = params;

    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithParam(guid, lbsReq.toByteArray()));
  }

  public static com.qq.a.a.WupPacket buildMovieLbs(byte[] lbsData, byte[] extraData, int cmd, String guid)
  {
    // Only lbsData is codec-encoded; extraData goes into the movie struct unchanged, and the
    // caller's cmd picks the terminal command.
    byte[] encodedLbs = encodeData(lbsData, emptyKey);
    YiyaMovieLbsReq movieReq = new YiyaMovieLbsReq(encodedLbs, extraData);
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = cmd;
    terminalReq.setVcParam(movieReq.toByteArray());

    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithTerm(guid, terminalReq));
  }

  public static com.qq.a.a.WupPacket buildNavigationPoint(String pointGuid, String guid)
  {
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = 49;
    NavigationPointReq pointReq = new NavigationPointReq();
    pointReq.sGuid = pointGuid;

    // Here the point struct goes into the silent request's own vcParam, while terminalReq carries
    // only a scene and a command. The secret-word builders instead nest their struct inside
    // terminalReq.vcParam.
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", buildSilentReq(guid, 0, pointReq.toByteArray(), terminalReq));
  }

  public static com.qq.a.a.WupPacket buildNaviBusOrDive(int cmd, String start, String dest, String guidStart, String guidDest, String guid)
  {
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = cmd;
    NaviTermBusOrDiveReq naviReq = new NaviTermBusOrDiveReq();
    naviReq.sStart = start;
    naviReq.sDest = dest;
    naviReq.sGuidStart = guidStart;
    naviReq.sGuidDest = guidDest;

    // Same layout as buildNavigationPoint, with the caller choosing the terminal command.
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", buildSilentReq(guid, 0, naviReq.toByteArray(), terminalReq));
  }

  public static com.qq.a.a.WupPacket buildNaviTermReq(String start, String dest, int termReqType, String guid)
  {
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = 51;
    NaviTermBusOrDiveReq naviReq = new NaviTermBusOrDiveReq();
    naviReq.sStart = start;
    naviReq.sDest = dest;
    naviReq.iTermReqType = termReqType;

    // Sets only the start, destination and request type, and fixes the command at 51.
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", buildSilentReq(guid, 0, naviReq.toByteArray(), terminalReq));
  }

  /**
   * Shared by the secret-word builders, which differ only in iOperCmd and in which pairs they
   * fill: 1 for add, 2 for modify, 3 for pair, 4 for query and 5 for delete.
   */
  private static com.qq.a.a.WupPacket buildSecretWordReq(SecretWordReq req, String guid)
  {
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = 65;
    terminalReq.vcParam = req.toByteArray();
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithTerm(guid, terminalReq));
  }

  public static com.qq.a.a.WupPacket buildSecretWordQuery(String guid)
  {
    SecretWordReq secretReq = new SecretWordReq();
    secretReq.iOperCmd = 4;
    com.qq.a.a.WupPacket request = buildSecretWordReq(secretReq, guid);
    return request;
  }

  public static com.qq.a.a.WupPacket buildSecretWordAdd(String secret, String word, String guid)
  {
    SecretWordReq secretReq = new SecretWordReq();
    secretReq.iOperCmd = 1;
    secretReq.stSecretWordPair = new SecretWordPair(secret, word);
    com.qq.a.a.WupPacket request = buildSecretWordReq(secretReq, guid);

    return request;
  }

  public static com.qq.a.a.WupPacket buildSecretWordPair(SecretWordPair pair, String guid)
  {
    SecretWordReq secretReq = new SecretWordReq();
    secretReq.iOperCmd = 3;
    secretReq.stSecretWordPair = pair;
    com.qq.a.a.WupPacket request = buildSecretWordReq(secretReq, guid);

    return request;
  }

  public static com.qq.a.a.WupPacket buildSecretWordModify(String secret, String word, String newSecret, String newWord, String guid)
  {
    SecretWordReq secretReq = new SecretWordReq();
    secretReq.iOperCmd = 2;
    // stModifiedPair holds the new values and stSecretWordPair the current ones.
    secretReq.stModifiedPair = new SecretWordPair(newSecret, newWord);
    secretReq.stSecretWordPair = new SecretWordPair(secret, word);
    com.qq.a.a.WupPacket request = buildSecretWordReq(secretReq, guid);

    return request;
  }

  public static com.qq.a.a.WupPacket buildSecretWordDelete(String secret, String guid)
  {
    SecretWordReq secretReq = new SecretWordReq();
    secretReq.iOperCmd = 5;
    // The word is left empty, so only the secret is sent.
    secretReq.stSecretWordPair = new SecretWordPair(secret, "");

    return buildSecretWordReq(secretReq, guid);
  }

  public static com.qq.a.a.WupPacket buildDictateScene(int scene, byte[] data, String guid)
  {
    DictateReq dictateReq = new DictateReq();
    // The dictate scene is fixed at 25, and the audio bytes travel as vcData of an audio upload.
    dictateReq.iScene = 25;
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = 66;
    terminalReq.vcParam = dictateReq.toByteArray();

    return buildWupEnvelope("tiriobj", "UploadYiyaAudioReq", "stReq", newYiyaReqWithTerm(guid, data, terminalReq));
  }

  public static com.qq.a.a.WupPacket buildDownloadApp(String appName, String guid)
  {
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = 8;
    TerminalDownLoadAppReq downloadReq = new TerminalDownLoadAppReq(appName);

    // The app name struct goes into the silent request's vcParam, next to a terminal request with
    // command 8.
    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", buildSilentReq(guid, 0, downloadReq.toByteArray(), terminalReq));
  }

  public static com.qq.a.a.WupPacket buildMovieImage(ArrayList items, String guid, int count)
  {
    // The item list and count go into the image struct, which is sent as terminal command 69.
    YiyaMovieGetImageReq imageReq = new YiyaMovieGetImageReq(items, count);
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = 69;
    terminalReq.setVcParam(imageReq.toByteArray());

    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithTerm(guid, terminalReq));
  }

  public static com.qq.a.a.WupPacket buildAppraiseAnswer(String guid, String question, String answer, int appraiseFlag)
  {
    YiyaTerminalAppraiseAnswerReq appraiseReq = new YiyaTerminalAppraiseAnswerReq();
    appraiseReq.sQuestion = question;
    appraiseReq.sAnswer = answer;
    // The question, answer and flag are sent together as terminal command 74.
    appraiseReq.iAppraiseFlag = appraiseFlag;
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = 74;
    terminalReq.vcParam = appraiseReq.toByteArray();

    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithTerm(guid, terminalReq));
  }

  public static com.qq.a.a.WupPacket buildOpenDomain(String guid, String question)
  {
    OpenDomainTerminalReq openDomainReq = new OpenDomainTerminalReq();
    openDomainReq.sQuestion = question;
    YiyaTerminalReq terminalReq = new YiyaTerminalReq();
    terminalReq.iScene = 17;
    terminalReq.iCmd = 75;
    // Only the question is sent, as terminal command 75.
    terminalReq.vcParam = openDomainReq.toByteArray();

    return buildWupEnvelope("tiriobj", "UploadYiyaSilentReq", "stSilentReq", newSilentReqWithTerm(guid, terminalReq));
  }

  public static byte[] toBytes(com.qq.a.a.WupPacket servantRequest)
  {
    byte[] array = null;

    // A null packet returns null. An encode failure is logged under the tag YiyaWupDataFactory and
    // also returns null.
    if (servantRequest != null)
    {
      try
      {
        array = servantRequest.encode();
      }
      catch (Exception ex)
      {
        QRomLog.e("YiyaWupDataFactory", ex);
      }

      return array;
    }
    else
      return null;
  }
}
