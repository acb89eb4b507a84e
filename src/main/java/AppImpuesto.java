/*
 * Captures tax payment declarations in an AWT applet and turns them into key strings and XML for
 * the host page. The user types the RFC twice and presses Continuar. That sets the person type
 * from the RFC length (13 física, 12 moral) and loads tax groups and concepts from the static
 * tables, filtered by person type and by the flags in each concept row. Period kind, period, year,
 * payment type, amounts, charges and applications are then captured, and listeners recompute
 * totals and enable or grey fields as values change. Aceptar Concepto validates the capture and
 * appends display rows to lstDatos, plus an equal number of itemDatos records to vDatos, each
 * tagged with an order number that later places it in the output. The page then calls
 * appEnviaDatos, which builds every output string from vDatos and resets the form;
 * appEnviaImpresion, appEnviaCadOriginal and appEnviaCadXML only return what that call stored, and
 * bAlert makes most listeners return at once while a modal message is up.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * En esta clase se diseña el applet para impuestos
 */
/**
 * Impuesto
 *
 * Applet para el cálculo de impuestos
 *
 */
@SuppressWarnings({"UnusedDeclaration", "deprecation", "WeakerAccess"})
public class AppImpuesto extends Applet {
  // Tabla para Conversión de caracteres latinos a caracteres de alfabeto internacional, por ejemplo: "á" por "&#xe1;"
  public static final char[] UNICODE = {'<', '>', '"', '\'', '&', '\u00e1', '\u00e9', '\u00ed', '\u00f3', '\u00fa',
          '\u00c1', '\u00c9', '\u00cd', '\u00d3', '\u00da', '\u00e4', '\u00eb', '\u00ef', '\u00f6', '\u00fc',
          '\u00c4', '\u00cb', '\u00cf', '\u00d6', '\u00dc', '\u00f1', '\u00d1', '\u00df', '#', '/', '~', '@', '_',
          '(', ')', '[', ']', '|', '\\', ',', '.', ':', ';', '!', '\u00a1', '?', '\u00bf', '{', '}', '%', '$',
          '\u00ba'};

  // Equivalente XML de cada caracter de UNICODE, en el mismo orden
  public static final String[] XML_UNICODE = {"&lt;", "&gt;", "&quot;", "&apos;", "&amp;", "&#xe1;", "&#xe9;",
          "&#xed;", "&#xf3;", "&#xfa;", "&#xc1;", "&#xc9;", "&#xcd;", "&#xd3;", "&#xda;", "&#xe4;", "&#xeb;",
          "&#xef;", "&#xf6;", "&#xfc;", "&#xc4;", "&#xcb;", "&#xcf;", "&#xd6;", "&#xdc;", "&#xf1;", "&#xd1;",
          "&#xdf;", "&#x23;", "&#x2f;", "&#x7e;", "&#x40;", "&#x5f;", "&#x28;", "&#x29;", "&#x5b;", "&#x5d;",
          "&#x7c;", "&#x5c;", "&#x2c;", "&#x2e;", "&#x3a;", "&#x3b;", "&#x21;", "&#xa1;", "&#x3f;", "&#xbf;",
          "&#x7b;", "&#x7d;", "&#x25;", "&#x24;", "&#xba;"};

  // Tabla de Letras
  private static final String sLetras = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  /**
   * This field is static and not final, so every instance of this class loaded by the same class
   * loader shares one value. A change made through one applet instance is seen by the others. It
   * starts as "M", and its letters match the TipoPersona column of aImpuestosG, where "A" marks
   * concepts that apply to both types.
   */
  // (A=Ambos, M=Moral(PM), F=Fisica(PF))
  /**
   * Static, so every instance loaded by the same class loader shares one value. Only "F" and "M"
   * add name rows to the header. Any other value leaves the name rows out.
   */
  // Variables de Sincronización con JavaScript
  /**
   * Static, so all instances loaded by the same class loader share it; "F" selects the PeriodosF
   * column, anything else PeriodosM.
   */
  // Static, so the person type is shared by every instance loaded by the same class loader.
  // Variables Globales
  private static String sTipoPersona = "M";
  // Period-kind codes. Each equals column 2 of the aPeriodosG rows it selects, so populatePeriodo
  // filters with plain string equality. SA and SB both belong to the Semestral checkbox: SA lists
  // the two fixed halves, and SB lists the twelve rolling six-month windows that the En
  // Liquidación box switches to.
  private static final String PERIODO_MENSUAL = "MM";
  private static final String PERIODO_BIMESTRAL = "BB";
  private static final String PERIODO_TRIMESTRAL = "TT";
  private static final String PERIODO_CUATRIMESTRAL = "CC";
  private static final String PERIODO_SEMESTRALA = "SA", PERIODO_SEMESTRALB = "SB";
  private static final String PERIODO_AJUSTE = "EE";
  // Filled from the applet parameter FechaServer in mInit. obtenFechaServer parses it as
  // day/month/year each time a date is needed, so the year list, the "not in the future" checks
  // and the installment rule follow this value rather than the client clock.
  private static String sFechaServer = "";
  /**
   * These counters are per instance, unlike the static fields above, so each applet keeps its own
   * position. All of them start at 0.
   */
  //Renglón actual del contenedor
  //                    Defincion de Variables Globales
  private int iRengActual = 0;
  // Tax group number (the TipoImp digit) currently chosen in chImpBase; mCarga_chImp lists only
  // concepts whose TipoImp equals it.
  private int iRengActualBase = 0; //Renglón actual del contenedor de la base
  // Upper bound on concepts per declaration, read from the MaxConceptos parameter in mInit with a
  // fallback of 5; Aceptar Concepto refuses more and disables its button on reaching it.
  private int iMaxConceptos = 0;
  private int iConceptoActual = 0; //Contador de conceptos del actual
  // Width that mCargalstCargoAbono pads each charge or application description to before the
  // amount. For example "Recargos" (8 characters) gets 36 spaces, so amounts line up in the
  // monospaced list.
  private static final int iLargoLinea = 44;
  // Reason text for the last failed check, set by RfcValido and FechaValida and shown by their
  // callers through alert; it is only meaningful right after a failed check.
  private String sMensaje = "";
  // Rebuilt by appEnviaDatos as "Description:value|" pairs ending in "EOF|", or set to "MSG|" or
  // "EOF|" alone when a dialog is open or nothing was captured.
  private String sImpresion = ""; //Cadena con la información para impresión
  private String sCadenaOriginal = ""; //Cadena original
  /**
   * Unlike the strings on the line above, this starts as "*" rather than empty. A test for an
   * empty value does not treat the initial state as empty.
   */
  //Cadena con la información para el XML
  private String sXML = "*";
  /**
   * The Vector starts with room for 10 elements and grows by 10 when full, rather than doubling.
   * The 11th element raises the capacity to 20, and the 21st raises it to 30. It is a raw Vector,
   * so elements come back as Object and need a cast.
   */
  // Holds one concept-period-exercise key per accepted concept, used to reject duplicates and
  // removed by "Borrar Concepto".
  private Vector vConceptoPeriodo = new Vector(10, 10);
  //El Applet envía un mensaje a JS.
  private boolean bAlert = false;

  //Tabla de Importes ["idConcepto",       "Total de Contribuciones",  "A Favor",  "A Cargo",        "Parte Actualizada",         "Recargos",                                  "Multa por Corrección"]
  private String[][] aCargosG = {
    {"0",  "Total de Contribuciones", "A Favor", "A Cargo", "Parte Actualizada", "Recargos", "Multa por Correcci\u00f3n"},
    {"1",  "10108", null, "10104", "10105", "10106", "10107"},
    {"2",  "12608", null, "12604", "12605", "12606", "12607"},
    {"3",  "12708", null, "12704", "12705", "12706", "12707"},
    {"4",  "10208", null, "10204", "10205", "10206", "10207"},
    {"5",  "10308", null, "10304", "10305", "10306", "10307"},
    {"6",  "10408", null, "10404", "10405", "10406", "10407"},
    {"7",  "10508", null, "10504", "10505", "10506", "10507"},
    {"8",  "10608", null, "10604", "10605", "10606", "10607"},
    {"9",  "10708", null, "10704", "10705", "10706", "10707"},
    {"10", "10808", null, "10804", "10805", "10806", "10807"},
    {"11", "10908", null, "10904", "10905", "10906", "10907"},
    {"12", "11008", null, "11004", "11005", "11006", "11007"},
    {"13", "11108", null, "11104", "11105", "11106", "11107"},
    {"14", "11208", null, "11204", "11205", "11206", "11207"},
    {"15", "11308", null, "11304", "11305", "11306", "11307"},
    {"16", "11408", null, "11404", "11405", "11406", "11407"},
    {"17", "11508", null, "11504", "11505", "11506", "11507"},
    {"18", "11608", null, "11604", "11605", "11606", "11607"},
    {"19", "11708", null, "11704", "11705", "11706", "11707"},
    {"20", "11808", null, "11804", "11805", "11806", "11807"},
    {"21", "11908", "11903", "11904", "11905", "11906", "11907"},
    {"22", "13408", "13403", "13404", "13405", "13406", "13407"},
    {"23", "12008", null, "12004", "12005", "12006", "12007"},
    {"24", "12108", null, "12104", "12105", "12106", "12107"},
    {"25", "12208", "12203", "12204", "12205", "12206", "12207"},
    {"26", "12808", "12803", "12804", "12805", "12806", "12807"},
    {"27", "12908", "12903", "12904", "12905", "12906", "12907"},
    {"28", "12308", null, "12304", "12305", "12306", "12307"},
    {"29", "12408", "12403", "12404", "12405", "12406", "12407"},
    {"30", "13008", null, "13004", "13005", "13006", "13007"},
    {"31", "13108", "13103", "13104", "13105", "13106", "13107"},
    {"32", "12508", null, "12504", "12505", "12506", "12507"},
    {"33", "13208", null, "13204", "13205", "13206", "13207"},
    {"34", "13308", null, "13304", "13305", "13306", "13307"},
    {"35", "13608", null, "13604", "13605", "13606", "13607"},
    {"36", "13708", null, "13704", "13705", "13706", "13707"},
    {"37", "13808", null, "13804", "13805", "13806", "13807"},
    {"38", "13908", null, "13904", "13905", "13906", "13907"},
    {"39", "14008", null, "14004", "14005", "14006", "14007"},
    {"40", "14108", null, "14104", "14105", "14106", "14107"},
    {"41", "14308", null, "14304", "14305", "14306", "14307"}
  };

  //Tabla de Aplicaciones
  //           idConcepto                      Total Aplic.                  Crédito al Sal.               Compensaciones Crédito IEPS                  Diesel                      Infra Carretera              Producción de Agave         Otros Estímulos          Cert TESOFE
  private String[][] aAplicacionesG = {
    {"0", "Total de aplicaciones", "Cr\u00e9dito al Salario", "Compensaciones", "Cr\u00e9dito IEPS Diesel sector primario y minero", "Diesel Automotriz para transporte", "Uso de infraestructura carretera de cuota", "Producci\u00f3n de agave", "Otros Est\u00edmulos", "Certificados TESOFE"},
    {"1",  "10116", "10109", "10114", "10110", "10124", "10125", null, "10112", "10113"},
    {"2",  "12616", "12609", "12614", "12610", "12624", "12625", null, "12612", "12613"},
    {"3",  "12716", "12709", "12714", "12710", "12724", "12725", null, "12712", "12713"},
    {"4",  "10216", "10209", "10214", "10210", null   , null   , null, "10212", "10213"},
    {"5",  "10316", "10309", "10314", "10310", "10324", "10325", null, "10312", "10313"},
    {"6",  "10416", "10409", "10414", "10410", "10424", "10425", null, "10412", "10413"},
    {"7",  "10516", "10509", "10514", "10510", "10524", "10525", null, "10512", "10513"},
    {"8",  "10616", "10609", "10614", "10610", "10624", "10625", null, "10612", "10613"},
    {"9",  "10716", "10709", "10714", "10710", "10724", "10725", null, "10712", "10713"},
    {"10", "10816", "10809", "10814", "10810", "10824", "10825", null, "10812", "10813"},
    {"11", "10916", "10909", "10914", "10910", "10924", "10925", null, "10912", "10913"},
    {"12", "11016", "11009", "11014", "11010", "11024", null   , null, "11012", "11013"},
    {"13", "11116", "11109", "11114", "11110", "11124", null   , null, "11112", "11113"},
    {"14", "11216", "11209", "11214", "11210", "11224", null   , null, "11212", "11213"},
    {"15", "11316", "11309", "11314", "11310", "11324", null   , null, "11312", "11313"},
    {"16", "11416", "11409", "11414", "11410", "11424", null   , null, "11412", "11413"},
    {"17", "11516", "11509", "11514", "11510", "11524", null   , null, "11512", "11513"},
    {"18", "11616", "11609", "11614", "11610", "11624", null   , null, "11612", "11613"},
    {"19", "11716", "11709", "11714", "11710", "11724", "11725", null, "11712", "11713"},
    {"20", "11816", "11809", "11814", "11810", null   , null   , null, "11812", "11813"},
    {"21", "11916", "11909", "11914", "11910", "11924", "11925", null, "11912", "11913"},
    {"22", "13416", "13409", "13414", "13410", "13424", null   , null, "13412", "13413"},
    {"23", "12016", null   , "12014", null   , null   , null   , null, "12012", "12013"},
    {"24", "12116", "12109", "12114", null   , null   , null   , null, "12112", "12113"},
    {"25", "12216", null   , "12214", null   , null   , null   , "12226", "12212", "12213"},
    {"26", "12816", null   , "12814", null   , null   , null   , null, "12812", "12813"},
    {"27", "12916", null   , "12914", null   , null   , null   , null, "12912", "12913"},
    {"28", "12316", null   , "12314", null   , null   , null   , null, "12312", "12313"},
    {"29", "12416", null   , "12414", null   , null   , null   , null, "12412", "12413"},
    {"30", "13016", null   , "13014", null   , null   , null   , null, "13012", "13013"},
    {"31", "13116", null   , "13114", null   , null   , null   , null, "13112", "13113"},
    {"32", "12516", null   , "12514", null   , null   , null   , null, "12512", "12513"},
    {"33", "13216", null   , "13214", "13210", "13224", null   , null, "13212", "13213"},
    {"34", "13316", null   , "13314", null   , null   , null   , null, "13312", "13313"},
    {"35", "13616", "13609", "13614", "13610", "13624", "13625", null, "13612", "13613"},
    {"36", "13716", "13709", "13714", "13710", "13724", "13725", null, "13712", "13713"},
    {"37", "13816", "13809", "13814", "13810", "13824", null   , null, "13812", "13813"},
    {"38", "13916", "13909", "13914", "13910", "13924", "13925", null, "13912", "13913"},
    {"39", "14016", "14009", "14014", "14010", "14024", null   , null, "14012", "14013"},
    {"40", "14116", "14109", "14114", "14110", "14124", null   , null, "14112", "14113"},
    {"41", "14316", "14309", "14314", "14310", "14324", "14325", null, "14312", "14313"}
  };
  //Tabla de Impuestos: el renglón 0 nombra cada columna
  private String[][] aImpuestosG = {
    {"0",  "Clave", "Nombre del Concepto", "Per\u00edodo", "Ejercicio", "Tipo de Pago", "Monto pagado con anterioridad", "Fecha del pago realizado con anterioridad", "Cantidad a Cargo", "Importe de la 1ra. Parcialidad", "Importe sin la 1ra. Parcialidad", "Cantidad a favor", "Cantidad a Pagar", "TipoPersona", "PeriodosM",  "PeriodosF",   "Exclusiones", "Trimestre", "TipoImp", "Cuatrimestre", "Vigencia"},
    {"1",  "10101",     "ISR personas morales",                                 "10102",     "10127",     "10122",         "10115",                        "10123",                                                 "10117",           "10118",                        "10119",                          "10121",          "10120",          "M",           "101001",     "101001",        "2,3",          "A",           "1",       null,             null},
    {"2",  "12601",     "ISR personas morales, r\u00e9gimen simplificado. Impuesto propio",  "12602",     "12627",     "12622",         "12615",                        "12623",                                                 "12617", "12618",                        "12619",                          "12621",          "12620",          "M",           "101011",     "101011",        "1,4",          "P",           "1",       null,             null},
    {"3",  "12701",     "ISR personas morales, r\u00e9gimen simplificado. Impuesto de sus integrantes","12702",     "12727",     "12722",         "12715",                        "12723",                                                 "12717",  "12718",                       "12719",                          "12721",          "12720",          "M",           "101011",     "101011",        "1,4",          "P",           "1",       null,             null},
    {"4",  "10201",     "ISR por consolidaci\u00f3n",                           "10202",     "10227",     "10222",         "10215",                        "10223",                                                        "10217", "10218",               "10219",                          "10221",          "10220",          "M",           "100000",     "100000",        "2,3",          null,          "1",       null,             null},
    {"5",  "10301",     "ISR por dividendos",                                   "10302",     "10327",     "10322",         "10315",                        "10323",                                                        "10317", "10318",               "10319",                          "10321",          "10320",          "M",           "100000",     "100000",        null,           null,          "1",       null,             null},
    {"6",  "10401",     "ISR por fondos de pensiones o jubilaciones y primas de antig\u00fcedad","10402",    "10427",     "10422",         "10415",                        "10423",                                                        "10417",  "10418",              "10419",                          "10421",          "10420",          "M",           "100000",     "100000",        null,           null,          "1",       null,             null},
    {"7",  "10501",     "ISR personas f\u00edsicas. Actividad empresarial y profesional", "10502", "10527",     "10522",         "10515",                        "10523",                                                        "10517",   "10518",             "10519",                          "10521",          "10520",          "F",           "101010",     "101010",        "8,9",          "P",           "1",       null,             null},
    {"8",  "10601",     "ISR personas f\u00edsicas. Actividad empresarial. R\u00e9gimen intermedio",  "10602", "10627",     "10622",         "10615",                        "10623",                                                        "10617",   "10618",             "10619",                          "10621",          "10620",          "F",           "101010",     "101010",        "7,9",          "P",           "1",       null,             null},
    {"9",  "10701",     "ISR personas f\u00edsicas. Actividad empresarial. Peque\u00f1os contribuyentes","10702","10727",    "10722",         "10715",                        "10723",                                                        "10717",  "10718",              "10719",                          "10721",          "10720",          "F",           "000010",     "110010",        "7,8",          "N",           "1",       "P",              null},
    {"10", "10801",     "ISR personas f\u00edsicas. Arrendamiento de inmuebles (uso o goce)","10802", "10827",    "10822",         "10815",                        "10823",                                                        "10817",  "10818",               "10819",                          "10821",          "10820",          "F",           "101000",     "101000",        null,           "N",           "1",       null,             null},
    {"11", "10901",     "ISR personas f\u00edsicas. De los dem\u00e1s ingresos", "10902",     "10927",       "10922",         "10915",                        "10923",                                                        "10917",   "10918",             "10919",                          "10921",           "10920",           "F",           "101010",     "101010",          null,           "P",          "1",       null,             null},
    {"12", "11001",     "ISR retenciones por salarios",                         "11002",     "11027",       "11022",         "11015",                        "11023",                                                        "11017",   "11018",             "11019",                          "11021",           "11020",          "A",           "101010",     "101010",          null,           "P",           "1",       null,             null},
    {"13", "11101",     "ISR retenciones por asimilados a salarios",            "11102",     "11127",       "11122",         "11115",                        "11123",                                                        "11117",   "11118",             "11119",                          "11121",           "11120",           "A",           "101010",     "101010",          null,           "P",           "1",       null,             null},
    {"14", "11201",     "ISR retenciones por servicios profesionales",          "11202",     "11227",       "11222",         "11215",                        "11223",                                                        "11217",   "11218",             "11219",                          "11221",           "11220",           "M",           "101010",     "101010",          null,           "P",           "1",       null,             null},
    {"15", "11301",     "ISR por pagos por cuenta de terceros o retenciones por arrendamiento de inmuebles","11302","11327",      "11322",         "11315",                        "11323",                                                        "11317",   "11318",             "11319",                          "11321",           "11320",           "M",           "101110",    "101110",         null,           "P",           "1",       "N",              null},
    {"16", "11401",     "ISR retenciones por intereses",                        "11402",     "11427",       "11422",         "11415",                        "11423",                                                        "11417",   "11418",             "11419",                          "11421",           "11420",           "M",           "101010",    "101010",         null,           "P",           "1",       null,             null},
    {"17", "11501",     "ISR otras retenciones",                                "11502",     "11527",       "11522",         "11515",                        "11523",                                                        "11517",    "11518",            "11519",                          "11521",           "11520",           "A",           "101010",    "101010",         null,           "P",           "1",       null,             null},
    {"18", "11601",     "ISR retenciones por pagos al extranjero",              "11602",     "11627",       "11622",         "11615",                        "11623",                                                        "11617",   "11618",             "11619",                          "11621",           "11620",           "A",           "100010",    "100010",         null,           null,          "1",       null,             null},
    {"19", "11701",     "Impuesto al activo",                                   "11702",     "11727",       "11722",         "11715",                        "11723",                                                        "11717",    "11718",            "11719",                          "11721",           "11720",           "A",           "101111",   "101010",          null,           "A",           "2",       "N",              null},
    {"20", "11801",     "Impuesto al activo por consolidaci\u00f3n",            "11802",    "11827",       "11822",         "11815",                        "11823",                                                        "11817",   "11818",             "11819",                          "11821",           "11820",           "M",           "100000",    "100000",         "41",           null,          "2",       null,             null},
    {"21", "11901",     "Impuesto al valor agregado",                           "11902",    "11927",       "11922",         "11915",                        "11923",                                                        "11917",  "11918",              "11919",                          "11921",           "11920",           "A",           "101111",    "101010",          "23",          "N",          "3",       "N",              null},
    {"22", "13401",     "IVA ajuste",                                           "13402",    "13427",       "13422",         "13415",                        "13423",                                                        "13417",  "13418",              "13419",                          "13421",           "13420",           "A",           "000000",     "000000",         "23",        null,            "3",       null,             "00"},
    {"23", "12001",     "IVA actos accidentales",                               "12002",    "12027",       "12022",         "12015",                        "12023",                                                        "12017",   "12018",             "12019",                          "12021",           "12020",           "A",           "100000",     "100000",          "21,22",        null,          "3",       null,             null},
    {"24", "12101",     "IVA retenciones",                                      "12102",    "12127",       "12122",         "12115",                        "12123",                                                        "12117",    "12118",            "12119",                          "12121",           "12120",           "A",           "101010",     "101010",         null,           "N",           "3",       null,             null},
    {"25", "12201",     "IEPS por bebidas alcoh\u00f3licas",                    "12202",    "12227",       "12222",         "12215",                        "12223",                                                        "12217",  "12218",              "12219",                          "12221",           "12220",           "A",           "100000",     "100000",         null,           null,          "4",       null,             null},
    {"26", "12801",     "IEPS por cerveza",                                     "12802",    "12827",       "12822",         "12815",                        "12823",                                                        "12817",  "12818",              "12819",                          "12821",           "12820",           "A",           "100000",     "100000",         null,           null,          "4",       null,             null},
    {"27", "12901",     "IEPS por bebidas refrescantes",                        "12902",    "12927",       "12922",         "12915",                        "12923",                                                        "12917",    "12918",            "12919",                          "12921",           "12920",           "A",           "100000",     "100000",         null,           null,          "4",       null,             null},
    {"28", "12301",     "IEPS por alcohol y alcohol desnaturalizado",           "12302",    "12327",       "12322",         "12315",                        "12323",                                                        "12317",    "12318",            "12319",                          "12321",           "12320",           "A",           "100000",     "100000",         null,           null,          "4",       null,             null},
    {"29", "12401",     "IEPS por tabacos labrados",                            "12402",    "12427",       "12422",         "12415",                        "12423",                                                        "12417",  "12418",              "12419",                          "12421",           "12420",           "A",           "100000",    "100000",          null,           null,          "4",       null,             null},
    {"30", "13001",     "IEPS por telecomunicaciones",                          "13002",    "13027",       "13022",         "13015",                        "13023",                                                        "13017",  "13018",              "13019",                          "13021",           "13020",           "A",           "100000",    "100000",          null,           null,          "4",       null,             null},
    {"31", "13101",     "IEPS por aguas, refrescos y sus concentrados",         "13102",    "13127",       "13122",         "13115",                        "13123",                                                        "13117",    "13118",            "13119",                          "13121",           "13120",           "A",           "100000",    "100000",          null,           null,          "4",       null,             null},
    {"32", "12501",     "IEPS retenciones",                                     "12502",    "12527",       "12522",         "12515",                        "12523",                                                        "12517",    "12518",            "12519",                          "12521",           "12520",           "A",           "100000",    "100000",          null,           null,          "4",       null,             null},
    {"33", "13201",     "Impuesto sustitutivo del cr\u00e9dito al salario",     "13202",    "13227",       "13222",         "13215",                        "13223",                                                        "13217",  "13218",              "13219",                          "13221",           "13220",           "A",           "100000",    "100000",          null,           null,          "5",       null,             null},
    {"34", "13301",     "Impuesto a la venta de bienes y servicios suntuarios", "13302",    "13327",       "13322",         "13315",                        "13323",                                                        "13317",  "13318",              "13319",                          "13321",           "13320",           "A",           "101011",    "100010",          null,           "A",           "6",       null,             "00"},
    {"35", "13601",     "ISR  personas f\u00edsicas. Salarios",                  "13602",    "13627",       "13622",         "13615",                        "13623",                                                        "13617",    "13618",            "13619",                          "13621",           "13620",           "F",           "100000",    "100000",          null,           null,          "1",       null,             null},
    {"36", "13701",     "ISR  enajenaci\u00f3n de bienes (excepto terrenos y/o construcciones)","13702","13727",    "13722",         "13715",                        "13723",                                                        "13717",    "13718",            "13719",                          "13721",           "13720",           "A",           "101000",    "101000",          null,           "N",           "1",       null,             null},
    {"37", "13801",     "ISR  fedatarios p\u00fablicos y retenciones. Enajenaci\u00f3n de bienes", "13802","13827",    "13822",         "13815",                        "13823",                                                        "13817",  "13818",              "13819",                          "13821",           "13820",           "A",           "100000",     "100000",        null,           null,          "1",       null,             null},
    {"38", "13901",     "ISR  personas f\u00edsicas. Adquisici\u00f3n de bienes","13902",    "13927",       "13922",         "13915",                        "13923",                                                        "13917",  "13918",              "13919",                          "13921",           "13920",           "F",           "100000",     "100000",          null,           null,          "1",       null,             null},
    {"39", "14001",     "ISR  fedatarios p\u00fablicos. Adquisici\u00f3n de bienes", "14002","14027",      "14022",         "14015",                        "14023",                                                        "14017",   "14018",             "14019",                          "14021",           "14020",           "F",           "100000",     "100000",          null,           null,          "1",       null,             null},
    {"40", "14101",     "ISR  retenciones por premios",                         "14102",    "14127",       "14122",         "14115",                        "14123",                                                        "14117",   "14118",             "14119",                          "14121",           "14120",           "A",           "100010",     "100010",          null,           null,          "1",       null,             null},
    {"41", "14301",     "Impuesto al activo. Impuesto de los integrantes de personas morales del r\u00e9gimen simplificado", "14302", "14327", "14322", "14315", "14323", "14317", "14318", "14319", "14321", "14320", "M", "100011", "100011", "20", null, "2", null, null}
  };

    //Lista con tamaño preferido fijo
    class ListaDatos extends List{
      /**
       * Fixed preferred size of 350 by 10, returned by both the current and the deprecated size
       * method so any layout code that asks either one gets the same width for the detail list in
       * the east panel.
       */
      Dimension ds=new Dimension(350,10);
      public Dimension getPreferredSize(){
        return ds;
      }

      /**
       * Deprecated counterpart of getPreferredSize; it returns the same object so both paths
       * agree.
       */
      public Dimension preferredSize(){
        return ds;
      }
    }

    // One row per selectable period: numeric code, label shown in chPer, kind code, and four
    // digits giving start and end month. When start is greater than end, for example "0801" for
    // Agosto-Enero, the period starts in the year before the chosen exercise. "0000" marks the
    // annual adjustment, which fechaPeriodo and validaPeriodos skip. Row order fixes item order in
    // chPer, since populatePeriodo copies matching rows in sequence.
    private String [][]aPeriodosG = { { "001","Enero","MM","0101" },
                                      { "002","Febrero","MM","0202" },
                                      { "003","Marzo","MM","0303" },
                                      { "004","Abril ","MM","0404" },
                                      { "005","Mayo","MM","0505" },
                                      { "006","Junio","MM","0606" },
                                      { "007","Julio","MM","0707" },
                                      { "008","Agosto", "MM","0808" },
                                      { "009","Septiembre","MM","0909" },
                                      { "010","Octubre","MM","1010" },
                                      { "011","Noviembre","MM","1111" },
                                      { "012","Diciembre","MM","1212" },

                                      { "036","1º Enero-Febrero","BB","0102" },
                                      { "037","2º Marzo-Abril","BB","0304" },
                                      { "038","3º Mayo-Junio","BB","0506" },
                                      { "039","4º Julio-Agosto","BB","0708" },
                                      { "040","5º Septiembre-Octubre","BB","0910" },
                                      { "041","6º Noviembre-Diciembre","BB","1112" },

                                      { "013","1º Enero-Marzo","TT","0103" },
                                      { "014","2º Abril-Junio","TT","0406" },
                                      { "015","3º Julio-Septiembre","TT","0709" },
                                      { "016","4º Octubre-Diciembre","TT","1012" },

                                      { "017","1º Enero-Abril","CC","0104" },
                                      { "018","2º Mayo-Agosto","CC","0508" },
                                      { "019","3º Septiembre-Diciembre","CC","0912" },

                                      { "020","1º Enero-Junio","SA","0106" },
                                      { "021","2º Julio-Diciembre","SA","0712" },

                                      { "022","Enero-Junio","SB","0106" },
                                      { "023","Febrero-Julio","SB","0207" },
                                      { "024","Marzo-Agosto","SB","0308" },
                                      { "025","Abril-Septiembre","SB","0409" },
                                      { "026","Mayo-Octubre","SB","0510" },
                                      { "027","Junio-Noviembre","SB","0611" },
                                      { "028","Julio-Diciembre","SB","0712" },
                                      { "029","Agosto-Enero","SB","0801" },
                                      { "030","Septiembre-Febrero","SB","0902" },
                                      { "031","Octubre-Marzo","SB","1003" },
                                      { "032","Noviembre-Abril","SB","1104" },
                                      { "033","Diciembre-Mayo","SB","1205" },

                                      { "034","Ajuste del Ejercicio","EE","0000" },
                                    };

    // Header fields for the output: column 1 is the key written in the key string and XML, and
    // column 2 the label used in the print string. incluyeCabecera reads rows by fixed index, so
    // reordering rows changes which field gets which key.
    private String [][]aCabeceraG = { { "0","cve","Descripción" },
                                      { "1","10001","R.F.C." },
                                      { "2","10003","Apellido Paterno" },
                                      { "3","10004","Apellido Materno" },
                                      { "4","10005","Nombre" },
                                      { "5","10006","Denominación o Razón Social" },
                                      { "6","10017","Total efectivamente pagado" },
                                     };

    // The row index equals the TipoImp digit stored in aImpuestosG, so mCarga_chImpBase turns a
    // digit such as "3" straight into the group name at row 3.
    private String [][]aTipoImpG =  { { "0","Descripción" },
                                      { "1","Impuesto Sobre la Renta" },
                                      { "2","Impuesto al Activo" },
                                      { "3","Impuesto al Valor Agregado" },
                                      { "4","Impuesto Especial Sobre Producción y Servicios" },
                                      { "5","Impuesto Sustitutivo del Crédito al Salario" },
                                      { "6","Impuesto a la Venta de Bienes y Servicios Suntuarios" }
                                    };

    // Only cargaArreglos reads this table; it copies the three labels into chTipo and then drops
    // the reference. From then on the code tests chTipo indices: 0 Normal, 1 Complementaria, 2
    // Corrección Fiscal.
    private String [][]aTipoPagoG = { { "0","cve","Descripción" },
                                      { "1","0","Normal" },
                                      { "2","1","Complementaria" },
                                      { "3","2","Corrección Fiscal" },
                                     };

    //Variables dinamicas
    /*****  Variables de Contenido  **********/
    //   Tabla auxiliar para agregar items a la lista de datos   //
    // Row-for-row parallel to lstDatos. Any row added to one without the other breaks deletion by
    // selected index.
    private Vector vDatos = new Vector(100,10);
    //   Tabla auxiliar para agregar items a la lista de cargos y abonos   //
    /**
     * This holds itemCargoAbono entries. It starts with room for 10 and grows by 10 at a time.
     */
    // Arreglo para crear los nodos de CA
    private Vector vCargoAbono = new Vector(10,10);
    // Maps each chImp item index to its aImpuestosG row. cargaArreglos sizes it to the table
    // length, and mCarga_chImp refills it from index 0 each time the concept list is rebuilt.
    private int[] aConceptoPersona = null; //Contiene posiciones de los datos por persona.
    // Maps each chPer item index to its aPeriodosG row, written by populatePeriodo. For the
    // trimestral kind, items 0 to 3 map to rows 18 to 21. fechaPeriodo and validaPeriodos read the
    // start and end months through it.
    private int[] aCtrlPeriodo = null;

    // declaracion de objetos
    /*****   Variables de captura   **********/
    //Objetos y componentes globales
    private TextField txtRfc = new TextField();
    private TextField txtRazon = new TextField();
    private TextField txtPaterno = new TextField();
    private TextField txtMaterno = new TextField();
    private TextField txtNombre = new TextField();
    private TextField txtRfc2 = new TextField();
    private TextField txtFecha = new TextField();
    // Amount for the charge currently picked in chCar. On focus loss cMovimiento turns a positive
    // amount into an itemCargoAbono and clears the field.
    private TextField txtCarg = new TextField();
    // Amount for the application currently picked in chApp, committed the same way as txtCarg but
    // as a credit.
    private TextField txtApp = new TextField();
    // Shows pagoDeLoIndebido; it stays disabled, and listeners rewrite it whenever amounts change.
    private TextField txtPagoIndebido = new TextField();
    private TextField txtFav = new TextField();
    private TextField txtMon = new TextField();
    // Computed amount to pay: pagoNeto, or the first installment when one is valid. It is disabled
    // and not editable, so only code writes it.
    private TextField txtNet = new TextField();
    private TextField txtCar = new TextField();
    private TextField txtConParcialidad = new TextField();
    private TextField txtSinParcialidad = new TextField();

    private Choice chImp = new Choice();
    private Choice chImpBase = new Choice();
    private Choice chPer = new Choice();
    private Choice chTipo = new Choice();
    private Choice chEje = new Choice();
    // Choice que contienen los Abonos y Cargos
    private Choice chCar = new Choice();
    private Choice chApp = new Choice();

    // Groups the five period-kind boxes so that checking one unchecks the rest; chkLiq and
    // chkEjeDos stay outside the group and act as modifiers.
    private CheckboxGroup cbg=new CheckboxGroup();
    private Checkbox chkM = new Checkbox("Mensual", cbg, true);
    private Checkbox chkB=new Checkbox("Bimestral",cbg,false);
    private Checkbox chkT = new Checkbox("Trimestral", cbg, false);
    private Checkbox chkC = new Checkbox("Cuatrimestral", cbg, false);
    // Check para indicar semestral
    private Checkbox chkS = new Checkbox("Semestral", cbg, false);
    // Check para indicar Liquidacion
    private Checkbox chkLiq = new Checkbox();
    // Check para indicar que es el segundo ejercicio = toda la declaracion
    private Checkbox chkEjeDos = new Checkbox();

    private Label lblRfc=new Label();
    private Label lblRazon = new Label();
    private Label lblRazon2 = new Label();
    private Label lblPaterno = new Label();
    private Label lblMaterno = new Label();
    private Label lblNom = new Label();
    private Label lblRfc2=new Label();
    private Label lblFecha=new Label();
    private Label lblApp=new Label();
    private Label lblExc = new Label();
    private Label lblFav = new Label();
    private Label lblMon = new Label();
    private Label lblNet = new Label();
    private Label lblCar = new Label();
    private Label lblCarg=new Label();
    private Label lblImp=new Label();
    private Label lblEje=new Label();
    private Label lblPeriodo=new Label();
    private Label lblTotEfecPag=new Label();
    private Label lblImporte = new Label();
    private Label lblTipo=new Label();
    private Label lblDetalle=new Label();
    private Label lblSuprCargoAbono = new Label();
    private Label lblVersion=new Label();
    private Label lblConParcialidad = new Label();
    private Label lblSinParcialidad = new Label();

    // cManejadorBotones picks its branch from the trimmed button label, so changing any label text
    // set in mInit also changes which branch the button runs.
    private Button btAceptar = new Button();
    private Button btBorraTodo = new Button();
    private Button btBorraDatos = new Button();
    private Button btRfc=new Button();

    /*****   Variable de manejo de flujo  **********/
    private Component oFocus = null;
    // oFocus names the component alert() refocuses after closing; callers set it just before
    // alert. oFocusC is the component clicked while a date check ran, and confirm() refocuses it.
    private Component oFocusC = null;

    // Detail list whose rows are kept equal in number to the vDatos records, so a selected index
    // in this list also indexes vDatos.
    private List lstDatos = new ListaDatos();
    // Shows the pending charges and applications; row i always matches vCargoAbono element i
    // because both are added and removed together.
    private List lstCargoAbono = new List();

    // Start and end years of the selected concept's Vigencia, written only by
    // anioVigenciaDeConcepto when the concept has a Vigencia value; the period messages read them
    // afterwards.
    private int iVigIni;
    private int iVigFin;
    //   Decimal Format para lo indebido
    private DecimalFormat decimalFormat = new DecimalFormat();
    // Symbols with ',' as grouping separator, used to build decimalFormat in mInit.
    private DecimalFormatSymbols dfs;

    // Applet entry point; any exception from building the interface is printed and the applet is
    // left as far as it got.
    public void init(){
      try{
        mInit();
      }
      catch (Exception e){
        e.printStackTrace();
      }
   }

	// Attached to nearly every input so that leaving the prior-payment date with an invalid value
	// is caught on the next click anywhere else.
	static class cComp_Mouse extends MouseAdapter{
		Component cObjeto;
		private final AppImpuesto applet;

		cComp_Mouse(AppImpuesto applet, Component pObj){
			this.applet = applet;
			cObjeto = pObj;
		}

		/**
		 * Consumes the release when it is the platform popup trigger; no other mouse release is
		 * handled.
		 */
		public void mouseReleased(MouseEvent me) {
			if (me.isPopupTrigger()) {
				me.consume();
				return;
			}
		}
		// Validates the captured date before another component takes the click
		public void mousePressed(MouseEvent e) {

			// Remembers the clicked component before the date check, so confirm can return focus
			// to it later.
			applet.oFocusC = cObjeto;
			String sFecha=applet.txtFecha.getText().trim();
			// A click inside the date field itself skips the check so the user can keep editing;
			// an empty date is never checked here.
			if (sFecha.length() > 0 && applet.oFocusC != applet.txtFecha) {
				// validaRangoFecha shows its own message and points oFocus at the date field, so
				// focus returns there after the dialog.
				if (!applet.validaRangoFecha(sFecha, true)) {
					e.consume();
				}
				return;
			}
			// Cleared only when no date check applied.
			applet.oFocusC = null;
		}
	}

	// Used on the RFC, confirmation and name fields; on focus loss the text is trimmed and
	// uppercased, so " perez " becomes "PEREZ".
	static class cFocusRFC extends FocusAdapter {
		TextField tf;
		private final AppImpuesto applet;
		
		cFocusRFC(AppImpuesto applet, TextField ptf) {
			this.applet = applet;
			tf = ptf;
		}
		/**
		 * Uppercasing here keeps the RFC comparison in Validacion2 and validaCabecera independent
		 * of the case typed.
		 */
		public void focusLost(FocusEvent e) {
			tf.setText(tf.getText().trim().toUpperCase());
		}
		public void focusGained(FocusEvent e) {
			if (applet.bAlert)
				return;
		}
	}
	static class cFocusChoice extends FocusAdapter {
		private final AppImpuesto applet;

		cFocusChoice(AppImpuesto applet) {
			this.applet = applet;
		}
		public void focusGained(FocusEvent e) {
			if (applet.bAlert)
				return;
		}
		public void focusLost(FocusEvent e) {
		}
	}
	
	// Builds formatting, reads parameters, lays out four panels, wires listeners, then puts the
	// form in its locked starting state. cargaArreglos must run before any period or concept list
	// is filled, because those write into the arrays it allocates.
	private void mInit() throws  Exception{
		
		// Rebuilds decimalFormat as "#,###" with ',' grouping whatever the locale, so 1234567
		// prints as "1,234,567"; sinComas undoes this before parsing.
		dfs = decimalFormat.getDecimalFormatSymbols();
		dfs.setGroupingSeparator(',');
		decimalFormat = new DecimalFormat("#,###", dfs);
		decimalFormat.setGroupingSize(3);
		// Expected as day/month/year with '/' separators; obtenFechaServer does the parsing.
		sFechaServer = getParameter("FechaServer");
		try {
			// A missing parameter also ends in the catch below, because Integer.valueOf throws
			// NumberFormatException for null as well as for text that is not a number.
			iMaxConceptos = Integer.valueOf(getParameter("MaxConceptos"));
		} catch (NumberFormatException nfe){
			iMaxConceptos = 5;
		}
		

		// Allocates the index maps and fills chTipo; the period, concept and payment-type handlers
		// below all rely on them.
		cargaArreglos();
		this.setBackground(Color.white);
		GridBagLayout gblWest    = new GridBagLayout();
		GridBagLayout gblSouth    = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		this.setLayout(new BorderLayout());

		Panel northPanel = new Panel(new FlowLayout());
		Panel westPanel  = new Panel(gblWest);
		Panel eastPanel  = new Panel(new BorderLayout());
		Panel southPanel = new Panel(gblSouth);

		// Both lists use a fixed-width font so every character takes the same width.
		lstCargoAbono.setFont(new Font("Monospaced",Font.PLAIN,12));
		// The space padding added in mCargalstCargoAbono and in the Aceptar Concepto handler lines
		// amounts into one column only because every character here has the same width.
		lstDatos.setFont(new Font("Monospaced",Font.PLAIN,12));

		chkM.setBackground(Color.white);
		chkB.setBackground(Color.white);
		chkT.setBackground(Color.white);
		chkC.setBackground(Color.white);
		chkS.setBackground(Color.white);
		chkLiq.setBackground(Color.white);
		// Stays disabled until populatePeriodo finds a semestral concept whose flags allow
		// liquidation.
		chkLiq.setEnabled(false);
		chkLiq.setLabel("En Liquidación");
		chkEjeDos.setBackground(Color.white);
		chkEjeDos.setLabel("2º Ejercicio");

		txtRfc.setColumns(13);
		txtRfc2.setColumns(13);
		txtFecha.setColumns(10);
		// Grey (165,165,165) marks a field as not enterable and white as enterable throughout the
		// class; several handlers set both colour and enabled state together.
		txtFecha.setBackground(new Color(165,165,165));
		txtPagoIndebido.setColumns(14);
		txtFav.setColumns(14);
		txtPagoIndebido.setEnabled(false);
		txtPagoIndebido.setBackground(new Color(165,165,165));
		txtFav.setBackground(Color.white);
		txtFav.setEnabled(false);
		txtMon.setBackground(new Color(165,165,165));
		txtNet.setBackground(Color.lightGray);
		// Not editable and disabled, so only pagoNeto and actualizaParcialidad set its text.
		txtNet.setEditable(false);
		txtNet.setEnabled(false);
		txtConParcialidad.setEnabled(false);
		txtConParcialidad.setBackground(new Color(165,165,165));
		txtSinParcialidad.setEnabled(false);
		txtSinParcialidad.setBackground(new Color(165,165,165));
		
		lblCarg.setText("Cargos Adicionales:");
		lblApp.setText("Aplicaciones:");
		lblExc.setText("Cantidad a favor:");
		lblImp.setText("Impuesto:");
		lblFav.setText("Impuesto a favor:");
		lblMon.setText("Monto pagado con Anterioridad:");
		lblNet.setText("Cantidad a pagar:");
		lblCar.setText("Impuesto a Cargo:");
		lblEje.setText("Ejercicio:");
		lblPeriodo.setText("Período:");
		lblRfc.setText("RFC:");
		lblRazon.setText("Denominación o");
		lblRazon2.setText("Razón Social:");
		lblTotEfecPag.setText("  Total efectivamente pagado:");
		lblImporte.setAlignment(Label.RIGHT);
		lblTipo.setText("Tipo de Pago:");
		lblPaterno.setText("A. Paterno:");
		lblMaterno.setText("A. Materno:");
		lblNom.setText("Nombre:");
		lblRfc2.setText("Confirma RFC:");
		lblDetalle.setText("Detalle:");
		lblVersion.setText("                            Ver. 2.1.1  20040518 (Provisionales)");
		lblFecha.setText("(dd/mm/aaaa)");
		// Shown only while lstCargoAbono has focus and rows; cFocusCargoAbono toggles it.
		lblSuprCargoAbono.setText("Presionar tecla \"Supr\" para eliminar dato...");
		lblSuprCargoAbono.setForeground(Color.red);
		lblConParcialidad.setText("Importe de la 1ra. Parcialidad:");
		lblSinParcialidad.setText("Importe sin la 1ra. Parcialidad:");

		// These labels are also the action commands cManejadorBotones matches; the padded "Borrar
		// Concepto" still matches because the handler trims the command.
		btAceptar.setLabel("Aceptar Concepto");
		btBorraTodo.setLabel("Borrar Todo");
		btBorraTodo.setEnabled(false);
		btBorraDatos.setLabel("  Borrar Concepto  ");
		btBorraDatos.setEnabled(false);
		btRfc.setLabel("Continuar");

		/****************
		 * ** Panel Norte
		 ****************/
		northPanel.add(lblRfc);
		northPanel.add(txtRfc);

		northPanel.add(lblRfc2);
		northPanel.add(txtRfc2);

		northPanel.add(btRfc);
		northPanel.add(lblVersion);

		/****************
		 * ** Panel Oeste
		 ****************/
		c.fill      = GridBagConstraints.HORIZONTAL;
		// EAST anchor with HORIZONTAL fill, shared by every west-panel cell until changed below;
		// each add takes a copy of the constraints at that moment.
		c.anchor    = GridBagConstraints.EAST;
		c.insets    = new Insets(1, 1, 1, 1);

		// 1 fila de elementos
		c.gridx     = 0;
		c.gridy     = 0;
		c.gridwidth = 1;
		gblWest.setConstraints(lblPaterno, c );
		westPanel.add(lblPaterno);

		c.gridx     = 1;
		c.gridy     = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtPaterno, c );
		westPanel.add(txtPaterno);

		// 2 fila de elementos
		c.gridx     = 0;
		c.gridy     = 1;
		c.gridwidth = 1;
		gblWest.setConstraints(lblMaterno, c );
		westPanel.add(lblMaterno);

		c.gridx     = 1;
		c.gridy     = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtMaterno, c );
		westPanel.add(txtMaterno);

		// 3 fila de elementos
		c.gridx     = 0;
		c.gridy     = 2;
		c.gridwidth = 1;
		gblWest.setConstraints(lblNom, c );
		westPanel.add(lblNom);

		c.gridx     = 1;
		c.gridy     = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtNombre, c );
		westPanel.add(txtNombre);

		// 1 fila de elementos
		c.gridx     = 0;
		// Denominación or Razón Social reuses grid rows 0 and 1 of the name fields;
		// habilitaTipoPersona shows only one of the two sets, so they never appear together.
		c.gridy     = 0;
		c.gridwidth = 1;
		gblWest.setConstraints(lblRazon, c );
		westPanel.add(lblRazon);

		c.gridx     = 1;
		c.gridy     = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtRazon, c );
		westPanel.add(txtRazon);

		c.gridx     = 0;
		c.gridy     = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(lblRazon2, c );
		westPanel.add(lblRazon2);

		c.gridx     = 0;
		c.gridy     = 3;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(lblImp, c );
		westPanel.add(lblImp);

		c.gridx     = 0;
		c.gridy     = 4;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(chImpBase, c );
		westPanel.add(chImpBase);

		c.gridx     = 0;
		c.gridy     = 5;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(chImp, c );
		westPanel.add(chImp);

		c.gridx     = 0;
		c.gridy     = 6;
		c.gridwidth = 1;
		// Period boxes are stacked in column 0, rows 6 to 10; chkEjeDos sits beside Trimestral and
		// chkLiq beside Semestral, so each modifier is next to the kind it changes.
		gblWest.setConstraints(chkM, c );
		westPanel.add(chkM);

		c.gridy     = 7;
		gblWest.setConstraints(chkB, c );
		westPanel.add(chkB);

		c.gridy     = 8;
		gblWest.setConstraints(chkT, c );
		westPanel.add(chkT);

		c.gridy     = 9;
		gblWest.setConstraints(chkC, c );
		westPanel.add(chkC);

		c.gridy     = 10;
		gblWest.setConstraints(chkS, c );
		westPanel.add(chkS);

		c.gridx     = 1;
		c.gridy     = 8;
		c.gridwidth = 1;
		gblWest.setConstraints(chkEjeDos, c );
		westPanel.add(chkEjeDos);

		c.gridy     = 10;
		c.gridx     = 1;
		c.gridwidth = 1;
		gblWest.setConstraints(chkLiq, c );
		westPanel.add(chkLiq);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		gblWest.setConstraints(lblPeriodo,c);
		westPanel.add(lblPeriodo);
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 2;
		gblWest.setConstraints(chPer,c);
		westPanel.add(chPer);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		gblWest.setConstraints(lblEje,c);
		westPanel.add(lblEje);
		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 2;
		gblWest.setConstraints(chEje,c);
		westPanel.add(chEje);

		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		gblWest.setConstraints(lblTipo,c);
		westPanel.add(lblTipo);
		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		gblWest.setConstraints(chTipo,c);
		westPanel.add(chTipo);
		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 2;
		gblWest.setConstraints(lblFav,c);
		westPanel.add(lblFav);

		c.gridy = 12;
		c.gridx = 0;
		c.gridwidth = 1;
		gblWest.setConstraints(lblCar,c);
		westPanel.add(lblCar);
		c.gridy = 12;
		c.gridx = 1;
		c.gridwidth = 1;
		gblWest.setConstraints(txtCar,c);
		westPanel.add(txtCar);
		c.gridx = 2;
		c.gridy = 12;
		c.gridwidth = 2;
		gblWest.setConstraints(txtFav,c);
		westPanel.add(txtFav);
		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(lblCarg,c);
		westPanel.add(lblCarg);
		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 2;
		gblWest.setConstraints(chCar,c);
		westPanel.add(chCar);
		c.gridx = 2;
		c.gridy = 14;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtCarg,c);
		westPanel.add(txtCarg);
		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(lblApp,c);
		westPanel.add(lblApp);
		c.gridx = 0;
		c.gridy = 16;
		c.gridwidth = 2;
		gblWest.setConstraints(chApp,c);
		westPanel.add(chApp);
		c.gridx = 2;
		c.gridy = 16;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(txtApp,c);
		westPanel.add(txtApp);
		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gblWest.setConstraints(lblSuprCargoAbono,c);
		westPanel.add(lblSuprCargoAbono);
		c.gridx = 0;
		c.gridy = 18;
		c.gridwidth = 4;
		// The four-column span lets the pending list stretch under both choice/amount pairs.
		gblWest.setConstraints(lstCargoAbono, c);
		westPanel.add(lstCargoAbono);

		/****************
		 * ** Panel Este
		 ****************/
		eastPanel.add("North",lblDetalle);
		eastPanel.add("Center",lstDatos);

		/****************
		 * ** Panel Sur
		 ****************/
		c.fill      = GridBagConstraints.HORIZONTAL;
		c.anchor    = GridBagConstraints.EAST;
		c.insets    = new Insets(1, 1, 1, 1);
		// Only the south panel cells get weights, so extra width is shared among its columns.
		c.weightx   = 1.0;
		c.weighty   = 1.0;
		c.gridx     = 0;
		c.gridy     = 0;
		c.gridwidth = 1;
		gblSouth.setConstraints(lblExc,c);
		southPanel.add(lblExc);

		c.gridx = 1;
		gblSouth.setConstraints(txtPagoIndebido, c);
		southPanel.add(txtPagoIndebido);

		c.gridx = 2;
		gblSouth.setConstraints(lblFecha,c);
		southPanel.add(lblFecha);

		c.gridx = 3;
		c.anchor = GridBagConstraints.WEST;
		gblSouth.setConstraints(lblTotEfecPag, c);
		southPanel.add(lblTotEfecPag);

		c.gridx = 4;
		c.anchor = GridBagConstraints.EAST;
		gblSouth.setConstraints(lblImporte, c);
		southPanel.add(lblImporte);

		c.gridwidth = 1;
		c.gridy     = 1;
		c.gridx     = 0;
		gblSouth.setConstraints(lblMon,c);
		southPanel.add(lblMon);

		c.gridx = 1;
		gblSouth.setConstraints(txtMon, c);
		southPanel.add(txtMon);

		c.gridx = 2;
		gblSouth.setConstraints(txtFecha, c);
		southPanel.add(txtFecha);

		c.gridx = 4;
		gblSouth.setConstraints(btBorraDatos,c);
		southPanel.add(btBorraDatos);

		c.gridwidth = 1;
		c.gridy     = 2;
		c.gridx     = 0;
		gblSouth.setConstraints(lblConParcialidad,c);
		southPanel.add(lblConParcialidad);

		c.gridx = 1;
		gblSouth.setConstraints(txtConParcialidad,c);
		southPanel.add(txtConParcialidad);

		c.gridy = 3;
		c.gridx = 0;
		gblSouth.setConstraints(lblSinParcialidad,c);
		southPanel.add(lblSinParcialidad);

		c.gridx = 1;
		gblSouth.setConstraints(txtSinParcialidad, c);
		southPanel.add(txtSinParcialidad);

		c.gridy     = 4;
		c.gridx     = 0;
		gblSouth.setConstraints(lblNet,c);
		southPanel.add(lblNet);

		c.gridx     = 1;
		gblSouth.setConstraints(txtNet,c);
		southPanel.add(txtNet);

		c.gridx      = 3;
		// Aceptar is not stretched, unlike the other south-panel cells.
		c.fill       = GridBagConstraints.NONE;
		c.anchor     = GridBagConstraints.WEST;
		gblSouth.setConstraints(btAceptar,c);
		southPanel.add(btAceptar);

		c.gridx      = 4;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.anchor     = GridBagConstraints.EAST;
		gblSouth.setConstraints(btBorraTodo,c);
		southPanel.add(btBorraTodo);

		/*********************
		 * ** Se agrega al Panel general
		 ********************/
		this.add("North",northPanel);
		this.add("West",westPanel);
		this.add("East",eastPanel);
		this.add("South",southPanel);

		// Integer codes select the handler branch: 1 concept, 2 payment type, 3 tax group, 4
		// period or year. The checkbox form carries the period kind to load; chkLiq carries SB and
		// chkEjeDos carries TT.
		chImp.addItemListener(new cManejaChecks(1));
		chImpBase.addItemListener(new cManejaChecks(3));
		chTipo.addItemListener(new cManejaChecks(2));
		chPer.addItemListener(new cManejaChecks(4));
		chEje.addItemListener(new cManejaChecks(4));
		chkM.addItemListener(new  cManejaChecks(chkM, PERIODO_MENSUAL));
		chkB.addItemListener(new  cManejaChecks(chkB, PERIODO_BIMESTRAL));
		chkT.addItemListener(new  cManejaChecks(chkT, PERIODO_TRIMESTRAL));
		chkC.addItemListener(new  cManejaChecks(chkC, PERIODO_CUATRIMESTRAL));
		chkS.addItemListener(new  cManejaChecks(chkS, PERIODO_SEMESTRALA));
		chkLiq.addItemListener(new  cManejaChecks(chkLiq, PERIODO_SEMESTRALB));
		chkEjeDos.addItemListener(new  cManejaChecks(chkEjeDos, PERIODO_TRIMESTRAL));

		// Every capture component gets the same date guard, so no click can move away from an
		// invalid prior-payment date without a message.
		chImp.addMouseListener(new cComp_Mouse(this, chImp));
		chImpBase.addMouseListener(new cComp_Mouse(this, chImpBase));
		chTipo.addMouseListener(new cComp_Mouse(this, chTipo));
		chCar.addMouseListener(new cComp_Mouse(this, chCar));
		chApp.addMouseListener(new cComp_Mouse(this, chApp));
		chPer.addMouseListener(new cComp_Mouse(this, chPer));
		chEje.addMouseListener(new cComp_Mouse(this, chEje));
		chkM.addMouseListener(new  cComp_Mouse(this, chkM));
		chkB.addMouseListener(new  cComp_Mouse(this, chkB));
		chkT.addMouseListener(new  cComp_Mouse(this, chkT));
		chkC.addMouseListener(new  cComp_Mouse(this, chkC));
		chkS.addMouseListener(new  cComp_Mouse(this, chkS));
		chkLiq.addMouseListener(new  cComp_Mouse(this, chkLiq));
		chkEjeDos.addMouseListener(new  cComp_Mouse(this, chkEjeDos));
		txtApp.addMouseListener(new cComp_Mouse(this, txtApp));
		txtCarg.addMouseListener(new cComp_Mouse(this, txtCarg));
		txtMon.addMouseListener(new cComp_Mouse(this, txtMon));
		txtCar.addMouseListener(new cComp_Mouse(this, txtCar));
		txtNombre.addMouseListener(new cComp_Mouse(this, txtNombre));
		txtPaterno.addMouseListener(new cComp_Mouse(this, txtPaterno));
		txtMaterno.addMouseListener(new cComp_Mouse(this, txtMaterno));
		txtRazon.addMouseListener(new cComp_Mouse(this, txtRazon));
		txtFecha.addMouseListener(new cComp_Mouse(this, txtFecha));
		txtFav.addMouseListener(new cComp_Mouse(this, txtFav));
		txtSinParcialidad.addMouseListener(new cComp_Mouse(this, txtSinParcialidad));
		txtConParcialidad.addMouseListener(new cComp_Mouse(this, txtConParcialidad));
		txtRfc.addMouseListener(new cComp_Mouse(this, txtRfc));
		txtRfc2.addMouseListener(new cComp_Mouse(this, txtRfc2));

		chImp.addFocusListener(new cFocusChoice(this));
		chImpBase.addFocusListener(new cFocusChoice(this));
		chTipo.addFocusListener(new cFocusChoice(this));
		chCar.addFocusListener(new cFocusChoice(this));
		chApp.addFocusListener(new cFocusChoice(this));
		chPer.addFocusListener(new cFocusChoice(this));
		chEje.addFocusListener(new cFocusChoice(this));
		chkM.addFocusListener(new  cFocusChoice(this));
		chkB.addFocusListener(new  cFocusChoice(this));
		chkT.addFocusListener(new  cFocusChoice(this));
		chkC.addFocusListener(new  cFocusChoice(this));
		chkS.addFocusListener(new  cFocusChoice(this));
		chkLiq.addFocusListener(new  cFocusChoice(this));
		chkEjeDos.addFocusListener(new  cFocusChoice(this));
		// Amount fields get cMovimiento to commit and format on focus loss and cGral_ManejaTeclas
		// to filter keys. txtFav, txtMon and txtCar also get cGral_Suma, which recomputes totals
		// on every text change.
		txtApp.addFocusListener(new cMovimiento(txtApp));
		txtApp.addKeyListener(new cGral_ManejaTeclas(txtApp));
		txtCarg.addFocusListener(new cMovimiento(txtCarg));
		txtCarg.addKeyListener(new cGral_ManejaTeclas(txtCarg));
		txtFav.addFocusListener(new cMovimiento(txtFav));
		txtFav.addTextListener(new cGral_Suma(txtFav));
		txtFav.addKeyListener(new cGral_ManejaTeclas(txtFav));
		txtMon.addFocusListener(new cMovimiento(txtMon));
		txtMon.addTextListener(new cGral_Suma(txtMon));
		txtMon.addKeyListener(new cGral_ManejaTeclas(txtMon));
		txtSinParcialidad.addKeyListener(new cGral_ManejaTeclas(txtSinParcialidad));
		txtConParcialidad.addKeyListener(new cGral_ManejaTeclas(txtConParcialidad));
		txtConParcialidad.addFocusListener(new cMovimiento(txtConParcialidad));
		txtCar.addKeyListener(new cGral_ManejaTeclas(txtCar));
		txtCar.addFocusListener(new cMovimiento(txtCar));
		txtCar.addTextListener(new cGral_Suma(txtCar));
		txtRfc.addFocusListener(new cFocusRFC(this, txtRfc));
		txtRfc.addKeyListener(new cGral_ManejaTeclas(txtRfc));
		txtRfc2.addFocusListener(new cFocusRFC(this, txtRfc2));
		txtRfc2.addKeyListener(new cGral_ManejaTeclas(txtRfc2));
		txtNombre.addKeyListener(new cGral_ManejaTeclas(txtNombre));
		txtNombre.addFocusListener(new cFocusRFC(this, txtNombre));
		txtPaterno.addKeyListener(new cGral_ManejaTeclas(txtPaterno));
		txtPaterno.addFocusListener(new cFocusRFC(this, txtPaterno));
		txtMaterno.addKeyListener(new cGral_ManejaTeclas(txtMaterno));
		txtMaterno.addFocusListener(new cFocusRFC(this, txtMaterno));
		txtRazon.addKeyListener(new cGral_ManejaTeclas(txtRazon));
		txtRazon.addFocusListener(new cFocusRFC(this, txtRazon));
		txtFecha.addKeyListener(new cGral_ManejaTeclas(txtFecha));
		txtFecha.addFocusListener(new cMovimiento(txtFecha));

		// Four listener instances share one class; the branch depends only on the action command.
		btAceptar.addActionListener(new cManejadorBotones());
		btBorraTodo.addActionListener(new cManejadorBotones());
		btBorraDatos.addActionListener(new cManejadorBotones());
		btRfc.addActionListener(new cManejadorBotones());

		lstCargoAbono.addFocusListener(new cFocusCargoAbono());
		// Delete on a selected pending row returns it to its choice; see cKeyListenerCargoAbono.
		lstCargoAbono.addKeyListener(new cKeyListenerCargoAbono(this));
		lstDatos.addItemListener(new cItemListenerDatos());
		lstCargoAbono.addMouseListener(new cComp_Mouse(this, lstCargoAbono));
		lstDatos.addMouseListener( new cComp_Mouse(this, lstDatos));

		// iRengActual is still 0 here, which is the header row of each table. The header "A Favor"
		// is not null, so deshabilitaCampos enables txtFav and txtCar, and the header text
		// "PeriodosM" contains no '1', so deshabilitaPeriodos turns every period box off.
		// estadoInicial(false) then disables the whole capture area, leaving only the RFC fields
		// and Continuar.
		populaEjercicio(PERIODO_MENSUAL);
		deshabilitaCampos();
		deshabilitaPeriodos();
		estadoInicial(false);
		txtRfc.requestFocus();
	}

    // Refills chPer with the labels of one period kind, refills the year list, then applies rules
    // for that kind: trimestral may enable 2º Ejercicio and collapse the lists, semestral decides
    // En Liquidación, cuatrimestral may collapse the periods, and the annual adjustment collapses
    // the years. Modifier boxes not relevant to the kind are cleared at the end.
    private void populatePeriodo(String sPer){

        boolean bLiq = false;
        boolean bEje2 = false;
        
        //actualiza la lista de Periodos
        chPer.removeAll();
        int iPos = 0;
        // Every row of the kind is copied in table order while aCtrlPeriodo records its row. For
        // "TT", items 0 to 3 map to rows 18 to 21.
        for (int i = 0; i < aPeriodosG.length; i++) {
            // iterando para saber cuales conceptos pueden estar en el choice
            if (aPeriodosG[i][2].equals(sPer)){
                chPer.addItem(aPeriodosG[i][1]);
                //Agrega el control de la clave en su posicion valida en el arreglo de los periodos
                aCtrlPeriodo[iPos] = i;
                iPos++;
            }
        }

        // Years are rebuilt before the kind rules, because validaTrimestre and eliminaItem trim
        // the year list just filled.
        populaEjercicio(sPer);

        if (sPer.equals(PERIODO_TRIMESTRAL))              {bEje2 = validaTrimestre();}
        else{
            if ((sPer.equals(PERIODO_SEMESTRALA))||(sPer.equals(PERIODO_SEMESTRALB))){
            
                if (sPer.equals(PERIODO_SEMESTRALA)){chkLiq.setState(false);}
                
                int iColPeriodos;
                // Six flag characters per concept: position 0 monthly, 1 bimonthly, 2 trimestral,
                // 3 cuatrimestral, 4 the fixed halves and 5 the rolling semesters.
                if (sTipoPersona.equals("F")) iColPeriodos = traePosicion("PeriodosF",1);
                else iColPeriodos = traePosicion("PeriodosM",1);

                // For a moral person whose concept has flag 5 set, En Liquidación becomes
                // selectable when flag 4 is set too; otherwise the box is checked but left
                // disabled, so SB periods are the only choice. Example: "101011" has both flags,
                // so the box is enabled.
                if ((aImpuestosG[iRengActual][iColPeriodos].trim()).substring(5,6).equals("1")){
                    if (sTipoPersona.equals("M")){
                        if ((aImpuestosG[iRengActual][iColPeriodos].trim()).substring(4,5).equals("1")){
                                            bLiq = true;
                                          }
                        else{
                            chkLiq.setState(true);
                        }
                    }
                }
            }
            else if (sPer.equals(PERIODO_CUATRIMESTRAL))     {validaCuatrimestre();}
                else if (sPer.equals(PERIODO_AJUSTE)) {eliminaItem(chEje);}
        }

        // Outside the semestral kinds the liquidation modifier has no meaning, so it is cleared.
        if (((sPer.equals(PERIODO_SEMESTRALA))||(sPer.equals(PERIODO_SEMESTRALB)))==false) chkLiq.setState(false);        
        
        chkLiq.setEnabled(bLiq);
        
        // Enabled only when validaTrimestre returned true; any kind other than trimestral also
        // unchecks it.
        chkEjeDos.setEnabled(bEje2);        
        if (sPer.equals(PERIODO_TRIMESTRAL)==false) chkEjeDos.setState(false) ;

    }

    private void limpiaCampos(boolean bOk){

        chPer.select(0);
        chEje.select(0);
        txtCar.setText("");
        txtFecha.setText("");
        txtMon.setText("");
        txtNet.setText("");
        txtConParcialidad.setText("");
        txtSinParcialidad.setText("");
        chkLiq.setState(false);
        chkEjeDos.setState(false);
        txtFav.setText("");

        // deshabilitaPeriodos checks boxes in order S, C, T, B, M, and because they form one group
        // the last one checked stays selected. With "101010", Semestral, Trimestral and then
        // Monthly are checked in turn, leaving Monthly.
        deshabilitaPeriodos();
        // A concept with no allowed kind, such as flags "000000", is forced to Monthly and gets
        // only the annual adjustment period.
        if ((chkM.isEnabled()==false)&&
            (chkB.isEnabled()==false)&&
            (chkT.isEnabled()==false)&&
            (chkC.isEnabled()==false)&&
            (chkS.isEnabled()==false)){
            chkM.setState(true);
            populatePeriodo(PERIODO_AJUSTE);
        }
        else{
            // Only the selected box in the group reports true, so one populatePeriodo call runs.
            if (chkS.getState())  populatePeriodo(PERIODO_SEMESTRALA);
            if (chkC.getState())  populatePeriodo(PERIODO_CUATRIMESTRAL);
            if (chkT.getState())  populatePeriodo(PERIODO_TRIMESTRAL);
            if (chkB.getState())  populatePeriodo(PERIODO_BIMESTRAL);
            if (chkM.getState())  populatePeriodo(PERIODO_MENSUAL);
        }

        if (bOk){
        txtRfc.setText("");
        txtRfc2.setText("");
        txtRazon.setText("");
        txtPaterno.setText("");
        txtMaterno.setText("");
        txtNombre.setText("");
        lblImporte.setText("");
        lstDatos.removeAll();
        btBorraTodo.setEnabled(false);
        btBorraDatos.setEnabled(false);
        // Fresh vectors drop every accepted record, pending charge and duplicate key, so totals
        // and the duplicate check start over.
        vDatos = new Vector(100,10);
        vCargoAbono = new Vector(10,10);
        vConceptoPeriodo = new Vector(10,10);
        // Back to the header row until Continuar loads a concept.
        iRengActual = 0;
        lstCargoAbono.removeAll();
        chCar.removeAll();
        chApp.removeAll();
        chImp.removeAll();
        chImpBase.removeAll();
        chTipo.select(0);
        txtRfc.requestFocus();
        }
    }

    // Builds the identification part of each output. iVal 1 gives "key=value|" pairs, iVal 2 gives
    // "Description:value|" pairs for printing, and iVal 3 gives an XML IDENTIFICACION block. A
    // física person adds surnames (the second only when typed) and name; a moral person adds Razón
    // Social. Moral example with iVal 1: "10001=RFC|10006=NAME|10017=1400|".
    private String incluyeCabecera(int iVal, String sSeparador){
        String sRetorno = "";
        if (iVal == 3){
            //XML
            sRetorno = "<IDENTIFICACION>"+
                      "<CONCEPTO>"+
                      "<CLAVE>"+aCabeceraG[1][1]+"</CLAVE>"+
                      "<DESCRIPCION>"+getXMLFormat(aCabeceraG[1][2])+"</DESCRIPCION>"+
                      "<VALOR>"+getXMLFormat(txtRfc.getText())+"</VALOR>"+
                      "<VALORIMPRESION>"+getXMLFormat(txtRfc.getText())+"</VALORIMPRESION>"+
                      "</CONCEPTO>";
            // Only "F" and "M" add name rows; the total and the four empty fixed entries follow
            // for either type.
            if (sTipoPersona.equals("F")){
                sRetorno += "<CONCEPTO>"+
                              "<CLAVE>"+aCabeceraG[2][1]+"</CLAVE>"+
                              "<DESCRIPCION>"+getXMLFormat(aCabeceraG[2][2])+"</DESCRIPCION>"+
                              "<VALOR>"+getXMLFormat(txtPaterno.getText().trim())+"</VALOR>"+
                              "<VALORIMPRESION>"+getXMLFormat(txtPaterno.getText().trim())+"</VALORIMPRESION>"+
                              "</CONCEPTO>";
                if (txtMaterno.getText().trim().length()>0){
                    sRetorno += "<CONCEPTO>"+
                                  "<CLAVE>"+aCabeceraG[3][1]+"</CLAVE>"+
                                  "<DESCRIPCION>"+getXMLFormat(aCabeceraG[3][2])+"</DESCRIPCION>"+
                                  "<VALOR>"+getXMLFormat(txtMaterno.getText().trim())+"</VALOR>"+
                                  "<VALORIMPRESION>"+getXMLFormat(txtMaterno.getText().trim())+"</VALORIMPRESION>"+
                                  "</CONCEPTO>";
                }
                sRetorno += "<CONCEPTO>"+
                              "<CLAVE>"+aCabeceraG[4][1]+"</CLAVE>"+
                              "<DESCRIPCION>"+getXMLFormat(aCabeceraG[4][2])+"</DESCRIPCION>"+
                              "<VALOR>"+getXMLFormat(txtNombre.getText().trim())+"</VALOR>"+
                              "<VALORIMPRESION>"+getXMLFormat(txtNombre.getText().trim())+"</VALORIMPRESION>"+
                              "</CONCEPTO>";
            }
            else{
                if (sTipoPersona.equals("M")){
                    sRetorno += "<CONCEPTO>"+
                                  "<CLAVE>"+aCabeceraG[5][1]+"</CLAVE>"+
                                  "<DESCRIPCION>"+getXMLFormat(aCabeceraG[5][2])+"</DESCRIPCION>"+
                                  "<VALOR>"+getXMLFormat(txtRazon.getText().trim())+"</VALOR>"+
                                  "<VALORIMPRESION>"+getXMLFormat(txtRazon.getText().trim())+"</VALORIMPRESION>"+
                                  "</CONCEPTO>";
                }
            }
            // The XML value carries the total without commas, while the print value keeps the
            // formatted text, so "1,400" gives VALOR 1400 and VALORIMPRESION 1,400.
            sRetorno += "<CONCEPTO>"+
                          "<CLAVE>"+aCabeceraG[6][1]+"</CLAVE>"+
                          "<DESCRIPCION>"+getXMLFormat(aCabeceraG[6][2])+"</DESCRIPCION>"+
                          "<VALOR>"+getXMLFormat(sinComas(lblImporte.getText()))+"</VALOR>"+
                          "<VALORIMPRESION>"+getXMLFormat(lblImporte.getText())+"</VALORIMPRESION>"+
                          "</CONCEPTO>";

            //Sin dato            
            sRetorno += "<CONCEPTO>"+
                          "<CLAVE>20001</CLAVE>"+
                          "<DESCRIPCION>"+getXMLFormat("Clave de Banco")+"</DESCRIPCION>"+
                          "<VALOR></VALOR>"+
                          "<VALORIMPRESION></VALORIMPRESION>"+
                          "</CONCEPTO>";
            //Sin dato
            sRetorno += "<CONCEPTO>"+
                          "<CLAVE>20002</CLAVE>"+
                          "<DESCRIPCION>"+getXMLFormat("Número de Operación")+"</DESCRIPCION>"+
                          "<VALOR></VALOR>"+
                          "<VALORIMPRESION></VALORIMPRESION>"+
                          "</CONCEPTO>";
            //Sin dato
            sRetorno += "<CONCEPTO>"+
                          "<CLAVE>40002</CLAVE>"+
                          "<DESCRIPCION>"+getXMLFormat("Fecha de Presentación del Pago")+"</DESCRIPCION>"+
                          "<VALOR></VALOR>"+
                          "<VALORIMPRESION></VALORIMPRESION>"+
                          "</CONCEPTO>";
            //Sin dato
            sRetorno += "<CONCEPTO>"+
                          "<CLAVE>40003</CLAVE>"+
                          "<DESCRIPCION>"+getXMLFormat("Hora de Presentación del Pago")+"</DESCRIPCION>"+
                          "<VALOR></VALOR>"+
                          "<VALORIMPRESION></VALORIMPRESION>"+
                          "</CONCEPTO>"+
                          "</IDENTIFICACION>";
          }
        else{
            //Txt sui generis
            sRetorno = sRetorno + aCabeceraG[1][iVal];
            // The column index doubles as the mode: column 1 holds keys and column 2 labels, and
            // the separator is '=' for keys but ':' for printing.
            if (iVal == 1) sRetorno = sRetorno + sSeparador + txtRfc.getText() + "|";
            else           sRetorno = sRetorno + ":" + txtRfc.getText() + "|";

            if (sTipoPersona.equals("F")){
                sRetorno = sRetorno + aCabeceraG[2][iVal];
                if (iVal == 1)    sRetorno = sRetorno + sSeparador + txtPaterno.getText().trim() + "|";
                else              sRetorno = sRetorno + ":" + txtPaterno.getText().trim() + "|";
                if (txtMaterno.getText().trim().length()>0){
                    sRetorno = sRetorno + aCabeceraG[3][iVal];
                    if (iVal == 1)  sRetorno = sRetorno + sSeparador + txtMaterno.getText().trim() + "|";
                    else            sRetorno = sRetorno + ":" + txtMaterno.getText().trim() + "|";
                }
                sRetorno = sRetorno + aCabeceraG[4][iVal];
                if (iVal == 1)    sRetorno = sRetorno + sSeparador + txtNombre.getText().trim() + "|";
                else              sRetorno = sRetorno + ":" + txtNombre.getText().trim() + "|";
            }
            else{
                if (sTipoPersona.equals("M")){
                    sRetorno = sRetorno + aCabeceraG[5][iVal];
                    if (iVal == 1)    sRetorno = sRetorno + sSeparador + txtRazon.getText().trim() + "|";
                    else              sRetorno = sRetorno + ":" + txtRazon.getText().trim() + "|";
                }
            }
            // Same split for the total: the key string gets it without commas and the print string
            // keeps the formatted text.
            sRetorno = sRetorno + aCabeceraG[6][iVal];
            if (iVal == 1)    sRetorno = sRetorno + sSeparador + sinComas(lblImporte.getText()) + "|";
            else              sRetorno = sRetorno + ":" + lblImporte.getText() + "|";
        }
        return sRetorno;
    }

    // Finds the row whose label equals the chosen chPer item and returns its code as a plain
    // integer, so "014" becomes "14". The loop does not stop at a match, so the last matching row
    // would win.
    private String obtenPeriodo(){
        String sEje = "";
        for (int i = 0; i < aPeriodosG.length; i++) {
            if ((aPeriodosG[i][1].equals(chPer.getItem(chPer.getSelectedIndex()))))
                sEje = "" + Integer.valueOf(aPeriodosG[i][0]).intValue();
        }
        return sEje;
    }

    private long cantidadAPagar(){

        long lgCant = 0;
        // The leading "0" lets an empty field parse as 0 and does not change a number; "1,250"
        // becomes "01250", which parses to 1250.
        String sCp = "0"+sinComas(txtNet.getText());

        try{
            lgCant = Long.valueOf(sCp.trim()).longValue();
        }catch(NumberFormatException nfe){
            alert("Error.","Excepción al formatear un número.\n" + "(" + nfe.getMessage() +")");
            return 0;
        }
        return lgCant;
    }

    // Net still owed: total contributions minus the sum of applications and the prior payment.
    // Example: cargo 1,000 plus recargos 200 gives 1,200; compensación 300 and prior payment 500
    // leave 1,200 − 800 = 400.
    private long validaCantidadCargo(){

        long lgValida = 0;
        String sMo = "0"+sinComas(txtMon.getText());

        try{
            lgValida = totalContribuciones()-(totalFormasPago()+Long.valueOf(sMo.trim()).longValue());
        }catch(NumberFormatException nfe){
            alert("Error.","Excepción al formatear un número.\n" + "(" + nfe.getMessage() +")");
            return 0;
        }
        return lgValida;
    }

    // Same as validaCantidadCargo without the prior payment; with the numbers above it gives 900
    // and feeds the "Cantidad a Cargo" row.
    private long finalCantidadCargo(){

        long lgValida = 0;

        try{
            lgValida = totalContribuciones()-totalFormasPago();
        }catch(NumberFormatException nfe){
            alert("Error.","Excepción al formatear un número.\n" + "(" + nfe.getMessage() +")");
            return 0;
        }
        return lgValida;
    }

    // Overpayment, only for Complementaria or Corrección: when the net is negative its absolute
    // value is returned, for example 1,200 − (300 + 1,000) = −100 gives 100. Normal payments or a
    // non-negative net give 0.
    private long pagoDeLoIndebido(){

        long lgVal = 0;

        lgVal = validaCantidadCargo();
        if ((chTipo.getSelectedIndex()!=0)&&(lgVal < 0)) lgVal = java.lang.Math.abs(lgVal);
        else lgVal = 0;

        return lgVal;
    }

    private long totalContribuciones(){
        
        return calculaMontos("1");
    }

    private long totalFormasPago(){
        
        return calculaMontos("2");
    }

    private String sinComas(String sCad){
    
        // Appending a trailing comma lets the loop flush the last chunk too: "1,234,567," yields
        // "1", "234", "567" and returns "1234567". Outer spaces are trimmed first.
        String sCa = sCad.trim()+",", sSinC="";
        int indice = 0;
        
        for (;sCa.indexOf(",") >= 0;){
            indice = sCa.indexOf(",");
            sSinC = sSinC+(sCa.substring(0,indice));
            sCa = sCa.substring(indice+1,sCa.length()); 
        }
        return sSinC;
    }

    // Formats validaCantidadCargo for txtNet. For a non-Normal type a negative result shows as 0,
    // since the excess goes to txtPagoIndebido. Every call also re-runs habilitaParcialidades, so
    // each refresh of the net re-decides whether an installment may be entered.
    private String pagoNeto(){

        long lgNeto = 0;
        String sPn = "";

        lgNeto = validaCantidadCargo();

        if ((chTipo.getSelectedIndex()!=0)&&(lgNeto < 0)) lgNeto = 0;

        sPn = decimalFormat.format(lgNeto);

        habilitaParcialidades(lgNeto);

        return sPn;
    }

    // Adds the current net to the running total shown in lblImporte: total "1,000" plus net "400"
    // gives "1,400". Aceptar Concepto calls it once per accepted concept.
    private String importeTotal(){

        long lgTotal = 0;
        String sTot = "";
        String sN = "0"+sinComas(txtNet.getText());
        String sI = "0"+sinComas(lblImporte.getText());

        try{
            lgTotal = (Long.valueOf(sI.trim()).longValue() + Long.valueOf(sN.trim()).longValue());
            sTot = decimalFormat.format(lgTotal);
        }catch(NumberFormatException nfe){
            alert("Error.","Excepción al formatear un número.\n" + "(" + nfe.getMessage() +")");
            return "0";
        }
        return sTot;
    }

    // Reverse of importeTotal: Borrar Concepto passes the net text stored in the concept's closing
    // record and it is subtracted from the running total.
    private String actualizaImporteTotal(String sValorBorrado){

        long lgTotal = 0;
        String sTot = "";
        String sN = "0" + sinComas(sValorBorrado);
        String sI = "0" + sinComas(lblImporte.getText());

        try{
            lgTotal = (Long.valueOf(sI.trim()).longValue()-Long.valueOf(sN.trim()).longValue());
            sTot = decimalFormat.format(lgTotal);
        }catch(NumberFormatException nfe){
            alert("Error.","Excepción al formatear un número.\n" + "(" + nfe.getMessage() +")");
            return "0";
        }
        return sTot;
    }

    private void deshabilitaCampos() {
        // Column 2 holds the A Favor key, which only some concepts have; without one the favor
        // field is greyed.
        if (aCargosG[iRengActual][2] != null) {
            txtFav.setEnabled(true);
            txtFav.setBackground(Color.white);
        }
        else {
            txtFav.setEnabled(false);
            txtFav.setBackground(new Color(165, 165, 165));
        }

        // Column 3 holds the A Cargo key; every concept row has one, so the cargo field is enabled
        // for any loaded concept.
        if (aCargosG[iRengActual][3] != null) {
            txtCar.setEnabled(true);
            txtCar.setBackground(Color.white);
        }
        else {
            txtCar.setEnabled(false);
            txtCar.setBackground(new Color(165, 165, 165));
        }

        if (vDatos.size()>=1) btBorraTodo.setEnabled(true);
    }

    // Turns each period-kind box on or off from the concept's flag string for the person type.
    // Semestral is enabled by flag 4 or 5 but pre-checked only for flag 4. Example: "110010"
    // enables Monthly, Bimonthly and Semestral.
    private void deshabilitaPeriodos() {

        int iColPeriodos = 0;
        if (sTipoPersona.equals("F")) iColPeriodos = traePosicion("PeriodosF",1);
        else iColPeriodos = traePosicion("PeriodosM",1);

        String sPeriodos = (aImpuestosG[iRengActual][iColPeriodos]).trim();

            chkS.setEnabled(sPeriodos.substring(4,5).equals("1")||sPeriodos.substring(5,6).equals("1"));
            chkS.setState(sPeriodos.substring(4,5).equals("1"));
            chkC.setEnabled(sPeriodos.substring(3,4).equals("1"));
            chkC.setState(sPeriodos.substring(3,4).equals("1"));
            chkT.setEnabled(sPeriodos.substring(2,3).equals("1"));
            chkT.setState(sPeriodos.substring(2,3).equals("1"));
            chkB.setEnabled(sPeriodos.substring(1,2).equals("1"));
            chkB.setState(sPeriodos.substring(1,2).equals("1"));
            chkM.setEnabled(sPeriodos.substring(0,1).equals("1"));
            chkM.setState(sPeriodos.substring(0,1).equals("1"));
    }

  // Decides whether the first-installment field may be used. Listed rows with a positive net
  // follow per-kind rules that use list positions. Monthly needs a period past the second in the
  // first listed year, one of the first two in the second year, or row 22. Trimestral,
  // cuatrimestral and plain semestral need the first year. Liquidation semestral needs items 2 to
  // 6 in the first year or 7 and 8 in the second. Other rows need a positive net, an installment
  // key and a server year at or after the one in the check.
  private boolean habilitaParcialidades(long lgNet) {
    boolean bEdo = false;

    if( ((iRengActual >= 12 && iRengActual <= 18) || (iRengActual >= 21 && iRengActual <= 32) || (iRengActual == 34) ||
        (iRengActual == 37) || (iRengActual == 39) || (iRengActual == 40)) && lgNet > 0 ) {
      if( chkM.getState() ) {
        if( chPer.getSelectedIndex() > 1 && chEje.getSelectedIndex() == 0 ||
            chPer.getSelectedIndex() < 2 && chEje.getSelectedIndex() == 1 || iRengActual == 22 ) {
          bEdo = true;
        }
      }
      else if( chkT.getState() || chkC.getState() || (chkS.getState() && !chkLiq.getState()) ) {
        if( chEje.getSelectedIndex() == 0 ) {
          bEdo = true;
        }
      }
      else if( chkS.getState() && chkLiq.getState() && ( (chPer.getSelectedIndex() > 1 && chPer.getSelectedIndex() < 7 && chEje.getSelectedIndex() == 0) ||
                ( (chPer.getSelectedIndex() == 7 || chPer.getSelectedIndex() == 8) && chEje.getSelectedIndex() == 1) ) ) {
        bEdo = true;
      }
    }
    else {
      if( aImpuestosG[iRengActual][traePosicion("Importe sin la 1ra. Parcialidad", 1)] != null && ((obtenFechaServer()).get(Calendar.YEAR)) >= 2003 ) {
        if( lgNet > 0 ) {
          bEdo = true;
        }
      }
    }

    lblSinParcialidad.setEnabled(bEdo);
    lblConParcialidad.setEnabled(bEdo);
    txtConParcialidad.setEnabled(bEdo);

    // When not allowed, both installment amounts are wiped, so a value typed earlier cannot
    // survive a change of period or amount.
    if( bEdo ) {
      txtConParcialidad.setBackground(Color.white);
    }
    else {
      txtConParcialidad.setBackground(new Color(165, 165, 165));
      txtConParcialidad.setText("");
      //Por si se borro lo que estaba dentro del campo de SinParcialidades
      txtSinParcialidad.setText("");
      bEdo = true;
    }

    return bEdo;
  }

  // Física shows surnames and name, moral shows Razón Social, and all four fields are emptied so
  // no earlier text remains in the hidden set.
  private void habilitaTipoPersona() {
    boolean bTipo = true;

    if( sTipoPersona.equals("M") )
      bTipo = false;

    lblPaterno.setVisible(bTipo);
    txtPaterno.setVisible(bTipo);
    lblMaterno.setVisible(bTipo);
    txtMaterno.setVisible(bTipo);
    lblNom.setVisible(bTipo);
    txtNombre.setVisible(bTipo);

    lblRazon.setVisible(!bTipo);
    lblRazon2.setVisible(!bTipo);
    txtRazon.setVisible(!bTipo);

    txtPaterno.setText("");
    txtMaterno.setText("");
    txtRazon.setText("");
    txtNombre.setText("");
  }

  // Payment type 1 or 2 opens prior-payment amount and date; Normal greys them. Either way
  // deshabNormal empties the installment fields.
  private void habilitaTipo( int ival ) {

    if( ival == 1 || ival == 2 )
      deshabNormal(true, Color.white);
    else
      deshabNormal(false, new Color(165, 165, 165));
  }

  // Records a pending charge or application and shows it with the description padded to
  // iLargoLinea. Charges show the plain amount and applications show it in parentheses, for
  // example "Compensaciones" padded, then " (300)". m_monto must hold digits only, since it is
  // parsed as a long here and again in calculaMontos.
  private void mCargalstCargoAbono(itemCargoAbono oCargoA) {
    vCargoAbono.addElement(oCargoA);

    String sMonto = decimalFormat.format(Long.valueOf(oCargoA.m_monto).longValue());
    String sDesc = oCargoA.m_desc;

    for( int i = sDesc.length(); i < iLargoLinea; i++ ) {
      sDesc = sDesc + " ";
    }
    if( Integer.valueOf(oCargoA.m_choice).intValue() == 1 ) {
      lstCargoAbono.add((sDesc + "     " + sMonto));
    }
    else {
      lstCargoAbono.add((sDesc + " (" + sMonto + ")"));
    }
    // Adding a row changes the totals, so the overpayment is recomputed at once.
    txtPagoIndebido.setText("" + decimalFormat.format(pagoDeLoIndebido()));

    //Para que cuando se borre o se agregue un concepto en Cargo o Abono se actualice el importe de la Primera Parcialidad
    if( txtConParcialidad.isEnabled() )
      actualizaParcialidad(txtConParcialidad);
  }

  // Removes the used label from its choice so each charge or application type can be entered once
  // per concept. When a choice empties, its amount field and the choice are disabled.
  private void mBorraChoiceCargoAbono(int index, int iChoice) {

    if( iChoice == 1 ) { //Cargos
      txtCarg.setText("");
      chCar.remove(index);

      if( chCar.getItemCount() == 0 ) {
        txtCarg.setBackground(new Color(165, 165, 165));
        txtCarg.setEnabled(false);
        chCar.setEnabled(false);
      }
    }
    else {
      txtApp.setText("");
      chApp.remove(index);

      if( chApp.getItemCount() == 0 ) {
        txtApp.setBackground(new Color(165, 165, 165));
        txtApp.setEnabled(false);
        chApp.setEnabled(false);
      }
    }
  }

  // Lists charge types from the "Parte Actualizada" column onward that have a key for the concept.
  // The last column, Multa por Corrección, is offered only for chTipo index 2. Example: row 1
  // under Normal lists Parte Actualizada and Recargos.
  private void mCarga_chCar() {
    int iColBusca = 0;
    iColBusca = traePosicion("Parte Actualizada", 2);

    chCar.removeAll();
    for( int iCol = iColBusca; iCol < aCargosG[0].length; iCol++ ) {
      if( aCargosG[iRengActual][iCol] != null ) {
        if(  (iCol == aCargosG[0].length - 1) && (chTipo.getSelectedIndex() == 2) ) {
          chCar.add(aCargosG[0][iCol]);
        }
        else {
          if( iCol != aCargosG[0].length - 1 )
            chCar.add(aCargosG[0][iCol]);
        }
      }
    }

    chCar.setEnabled(true);
    txtCarg.setEnabled(true);
    txtCarg.setBackground(Color.white);
  }

  // Lists every application type after the total column that has a key for the concept. Example:
  // row 4 gives Crédito al Salario, Compensaciones, the IEPS diesel credit, Otros Estímulos and
  // Certificados TESOFE, skipping the null columns.
  private void mCarga_chApp() {
    int iColBusca = 0;
    iColBusca = traePosicion("Total de aplicaciones", 3);
    chApp.removeAll();

    for( int iCol = ++iColBusca; iCol < aAplicacionesG[0].length; iCol++ ) {
      if( aAplicacionesG[iRengActual][iCol] != null ) {
        chApp.add(aAplicacionesG[0][iCol]);
      }
    }

    chApp.setEnabled(true);
    txtApp.setEnabled(true);
    txtApp.setBackground(Color.white);
  }

  // Collects the distinct TipoImp digits of concepts open to this person type (or "A") in table
  // order, and shows each group name once. The header row's TipoPersona text matches neither, so
  // it is skipped. For both person types the table order gives groups 1 to 6 in sequence, which
  // the tax-group handler relies on.
  private void mCarga_chImpBase() {
    Vector vImpBase = new Vector();
    int iTipoImp = 0;
    int iTipoPersona = 0;

    iTipoImp = traePosicion("TipoImp", 1);
    iTipoPersona = traePosicion("TipoPersona", 1);

    chImpBase.removeAll();
    for( int iRen = 0; iRen < aImpuestosG.length; iRen++ ) {
      if( (aImpuestosG[iRen][iTipoPersona].equals("A") ||
           aImpuestosG[iRen][iTipoPersona].equals(sTipoPersona))
           && vImpBase.indexOf(aImpuestosG[iRen][iTipoImp]) == -1 ) {
        vImpBase.addElement(aImpuestosG[iRen][iTipoImp]);
        chImpBase.add(aTipoImpG[Integer.valueOf(aImpuestosG[iRen][iTipoImp]).intValue()][1]);
      }
    }

    chImpBase.select(0);
    // The first group found becomes current; for both person types that is group 1.
    iRengActualBase = Integer.valueOf((String)vImpBase.elementAt(0)).intValue();
    vImpBase = null;
  }

  // Lists concepts of the current group open to the person type, records their rows in
  // aConceptoPersona, selects the first, and rebuilds every dependent field. iRengActual must be
  // set before mCarga_chCar and mCarga_chApp, since both read keys from that row. For a moral
  // person in group 1 the rows are 1 to 6, 12 to 18, 36, 37 and 40.
  private void mCarga_chImp() {
    int iConcepto = 0;
    int iTipoPersona = 0;
    int iTmp = 0;
    int iTipoImp = 0;

    iConcepto = traePosicion("Nombre del Concepto", 1);
    iTipoPersona = traePosicion("TipoPersona", 1);
    iTipoImp = traePosicion("TipoImp", 1);

    chImp.removeAll();
    for( int iRen = 0; iRen < aImpuestosG.length; iRen++ ) {
      if( (aImpuestosG[iRen][iTipoPersona].equals("A") ||
           aImpuestosG[iRen][iTipoPersona].equals(sTipoPersona)) &&
           Integer.valueOf((aImpuestosG[iRen][iTipoImp])).intValue() == iRengActualBase ) {
        chImp.add(aImpuestosG[iRen][iConcepto]);
        aConceptoPersona[iTmp] = iRen;
        iTmp++;
      }
    }
    chImp.select(0);
    iRengActual = aConceptoPersona[chImp.getSelectedIndex()];

    chTipo.select(0);
    mCarga_chCar();
    mCarga_chApp();

    // Pending charges belong to the previous concept, so they are dropped before fields are reset.
    lstCargoAbono.removeAll();
    vCargoAbono.removeAllElements();

    limpiaCampos(false);
    deshabilitaCampos();
    deshabilitaPeriodos();
    habilitaTipo(0);
  }

  // Sizes the two index maps to their tables (42 concept rows, 40 period rows), so no filter can
  // produce more items than slots.
  private void cargaArreglos() {
    //Genera el arreglo para agilizar el recorrido de Concepto
    aConceptoPersona = new int[aImpuestosG.length];
    aCtrlPeriodo = new int[aPeriodosG.length];

    chTipo.add(aTipoPagoG[1][2]);
    chTipo.add(aTipoPagoG[2][2]);
    chTipo.add(aTipoPagoG[3][2]);
    aTipoPagoG = null;
  }

  public String appEnviaDatos() {
    String sDato = "";
    String sImprime = "";
    String sValorTmp = ""; //Contiene el valor a evaluar si está entre parentesis
    String sSeparador = "=";
    String sFechaMonto = "";

    // While a dialog is open it answers with "MSG|" markers instead of reading fields that may be
    // half-updated.
    if( bAlert ) {
      sDato = "MSG|";
      sImpresion = "MSG|";
      sXML = "*";
      return (sDato);
    }

    // With nothing captured every output is a marker, so the getters never return a previous
    // declaration.
    if( vDatos.size() <= 0 ) {
      sDato = "EOF|";
      sImpresion = "EOF|";
      sXML = "*";
      return (sDato);
    }

    sImpresion = "";
    sDato = "";
    sXML = "<?xml version=\"1.0\" ?><PROVISIONALES>";
    itemDatos oDatos = new itemDatos();

    sDato = incluyeCabecera(1, sSeparador);
    sImprime = incluyeCabecera(2, sSeparador);
    sXML = sXML + incluyeCabecera(3, sSeparador);
    // Set per record when its key equals a concept Clave from the table, which is true only for
    // the concept-name record; those rows are printed but kept out of the key string.
    boolean bIgnora = false; //Ignora los datos de impuestos

    for( int i = 0; i < vDatos.size(); i++ ) {
      oDatos = (itemDatos)vDatos.elementAt(i);
      bIgnora = false;
      // Blank separator rows and the closing row of each concept have an empty key and add nothing
      // to any output.
      if( oDatos.m_cve.length() > 0 ) {
        for( int ii = 0; ii < aImpuestosG.length; ii++ ) {
          if( aImpuestosG[ii][1].equals(oDatos.m_cve) ) {
            bIgnora = true;
            break;
          }
        }

        if( !bIgnora ) {
          sValorTmp = oDatos.m_valor;
          //Si el valor está entre paréntesis se lo quita
          if( !sValorTmp.equals("") && sValorTmp.substring(0,1).equals("(") ) {
            // Application values are stored as "(300)"; only the outer pair is dropped here,
            // giving "300".
            sValorTmp = sValorTmp.substring(1, sValorTmp.length() - 1);
          }
          sDato += oDatos.m_cve + sSeparador + sValorTmp + "|"; //Valor sin paréntesis
        }

        // The date record (order 5) is held back and printed just before the prior-payment amount
        // (order 21), so the pair appears together. The total rows (11 and 22) are kept out of the
        // print string.
        if( oDatos.m_orden == 5 || oDatos.m_orden == 21 ) {
          if( oDatos.m_orden == 5 )
            sFechaMonto = oDatos.m_desc + "|";
          else
            sImprime += sFechaMonto + oDatos.m_desc + "|";
        }

        if( oDatos.m_orden != 11 && oDatos.m_orden != 22 && oDatos.m_orden != 21 && oDatos.m_orden != 5 )
          sImprime += oDatos.m_desc + "|";
      }
    }

    //Genera para cadena original sin importar orden que venga en vDatos
    //Carga por subgrupos Requeridos
    sCadenaOriginal = "";
    int iCaptura = 1;
    Vector vOriginal = new Vector(20, 1);
    Vector vOriginalTotal = new Vector(iConceptoActual, 1);

    //Copia datos a otro vector para agilizar el ordenamiento
    for( int i = 0; i < vDatos.size(); i++ ) {
      // Records are grouped per concept: each closing record (order 1000) ends a group, and every
      // record gets its 1-based group number in m_captura.
      oDatos = (itemDatos)vDatos.elementAt(i);
      oDatos.m_captura = iCaptura;
      vOriginal.addElement(oDatos);
      if( oDatos.m_orden == 1000 ) {
        iCaptura++;
        // Sorting by m_orden puts each group into output order. The single blank record (order −1)
        // comes first, the concept-name record (order 0) second and the closing record last, which
        // the XML loop and ComparaT rely on.
        QuickSort(vOriginal, 0, vOriginal.size() - 1);
        vOriginalTotal.addElement(vOriginal);
        vOriginal = null;
        vOriginal = new Vector(20, 1);
      }
    }

    // Orders whole groups by concept row, then by capture number, so all captures of one tax
    // concept come out together.
    QuickSortT(vOriginalTotal, 0, vOriginalTotal.size() - 1);

    // recorrido por todos las capturas
    for( int i = 0; i < vOriginalTotal.size(); i++ ) {
      Vector vTmp = (Vector)vOriginalTotal.elementAt(i);
      //recorrido del ordenamiento por renglón
      for( int ii = 0; ii < vTmp.size(); ii++ ) {
        oDatos = (itemDatos)vTmp.elementAt(ii);
        //Solo se incluyen los que están en cadena original
        if( oDatos.m_cve.length() > 0 && oDatos.m_orden > 0 ) {
          // Only keyed records with order above 0 enter the cadena original, which leaves out the
          // blank and concept-name records.
          sValorTmp = oDatos.m_valor;
          //Si el valor está entre paréntesis se lo quita
          if( !sValorTmp.equals("") && sValorTmp.substring(0,1).equals("(") ) {
            sValorTmp = sValorTmp.substring(1, sValorTmp.length() - 1);
          }
          sCadenaOriginal += oDatos.m_cve + sSeparador + sValorTmp + "|"; //Valor sin paréntesis
        }
      }
    }
    
    //Genera la cadena XML para envios con XML
    Vector Temp = new Vector();
    itemDatos Datos = new itemDatos();

    // recorrido por todos las capturas
    for( int Cont1 = 0; Cont1 < vOriginalTotal.size(); Cont1++ ) {
      Temp = (Vector) vOriginalTotal.elementAt(Cont1);

      // Each concept gets its own CONCEPTOS element; closing the previous one here means the last
      // is closed after the fixed entries below.
      if( Cont1 == 0 )
        sXML += "<CONCEPTOS>";
      else if( Cont1 > 0 )
        sXML += "</CONCEPTOS><CONCEPTOS>";

      // Stops before the last element, which is the closing record, and skips element 0, the blank
      // record.
      for( int Cont2 = 0; Cont2 < Temp.size() - 1; Cont2++ ) {
        Datos = (itemDatos) Temp.elementAt(Cont2);

        // Element 1 is the concept-name record, written with its name as VALORIMPRESION and empty
        // description and value.
        if( Cont2 == 1 ) {
          sXML += "<CONCEPTO><CLAVE>" + Datos.m_cve + "</CLAVE><DESCRIPCION></DESCRIPCION><VALOR></VALOR>" + "<VALORIMPRESION>" +
          getXMLFormat(Datos.m_desc) + "</VALORIMPRESION></CONCEPTO>";
        }
        else if( Cont2 > 1 ) {
              String Descripcion = "";
              String Valor = "";
              String ValorImpresion = "";

              //Para obtener descripcion, valor y valor de impresion
              StringTokenizer STokenizer = new StringTokenizer( Datos.m_desc, ":", false );
              // m_desc holds "label:shown value", so "Recargos:1,200" yields Descripcion
              // "Recargos" and ValorImpresion "1,200"; with more pairs, the last pair wins.
              while (STokenizer.hasMoreTokens()) {
                Descripcion = STokenizer.nextToken();
                ValorImpresion = STokenizer.nextToken();
              }
              //Si el valor está entre paréntesis se lo quita
              Valor = Datos.m_valor;
              // Unlike the first-character check above, every parenthesis is removed, so "(300)"
              // becomes "300".
              Valor = removeSpecifiedCharacter(Valor, '(');
              Valor = removeSpecifiedCharacter(Valor, ')');
              ValorImpresion = removeSpecifiedCharacter(ValorImpresion, '(');
              ValorImpresion = removeSpecifiedCharacter(ValorImpresion, ')');

              sXML += "<CONCEPTO><CLAVE>" + Datos.m_cve + "</CLAVE><DESCRIPCION>" +
          getXMLFormat(Descripcion) + "</DESCRIPCION><VALOR>" + getXMLFormat(Valor) + "</VALOR>" +
          "<VALORIMPRESION>" + getXMLFormat(ValorImpresion) + "</VALORIMPRESION></CONCEPTO>";
            }
          }
      }
    oDatos = null;

    sDato += "EOF|";
    sImpresion = sImprime + "EOF|";

    // Two fixed empty entries close the last CONCEPTOS element.
    sXML += "<CONCEPTO>" +
            "<CLAVE>30003</CLAVE>" +
            "<DESCRIPCION>" + getXMLFormat("N\u00famero de Serie") + "</DESCRIPCION>" +
            "<VALOR></VALOR>" +
            "<VALORIMPRESION></VALORIMPRESION>" +
            "</CONCEPTO>";

    sXML += "<CONCEPTO>" +
            "<CLAVE>30004</CLAVE>" +
            "<DESCRIPCION>" + getXMLFormat("Campo Libre") + "</DESCRIPCION>" +
            "<VALOR></VALOR>" +
            "<VALORIMPRESION></VALORIMPRESION>" +
            "</CONCEPTO>";

    sXML += "</CONCEPTOS></PROVISIONALES>";

    // Frames the pairs with "||": RFC, total without commas, four empty fixed keys, the captured
    // pairs without their final '|', then two more empty keys. Example:
    // "||10001=RFC|10017=1400|20001=|20002=|40002=|40003=|...|30003=|30004=||".
    sCadenaOriginal = "||10001=" + txtRfc.getText() + "|10017=" + sinComas(lblImporte.getText()) +
                      "|20001=|20002=|40002=|40003=|" + sCadenaOriginal.substring(0, sCadenaOriginal.length() - 1) +
                      "|30003=|" +
                      "30004=||";

    vOriginalTotal = null;
    iConceptoActual = 0;
    // The outputs are kept; the form is reset and unlocked for a new declaration.
    btAceptar.setEnabled(true);
    habilitaCabecera(true);
    limpiaCampos(true);
    estadoInicial(false);

    return (sDato);
  }

  // Returns the print string built by the last appEnviaDatos call.
  public String appEnviaImpresion() {
    return (sImpresion);
  }

  // Returns the cadena original built by the last appEnviaDatos call.
  public String appEnviaCadOriginal() {
    return (sCadenaOriginal);
  }

  // Returns the XML built by the last appEnviaDatos call, or "*" when that call built none.
  public String appEnviaCadXML() {
    return (sXML);
  }

  // Sorts one concept's records in place by m_orden. It partitions around the middle element,
  // swapping pairs from both ends until the indices cross, then recurses on each side. Records
  // with equal order may come out in any relative order.
  private void QuickSort( Vector vOriginal, int lo0, int hi0 ) {

    int lo = lo0;
    int hi = hi0;
    itemDatos mid = new itemDatos();
    int index = 0;

    if( hi0 > lo0 ) {

      index = (lo0 + hi0) / 2;
      mid = (itemDatos)vOriginal.elementAt(index);

      // loop through the array until indices cross
      while( lo <= hi ) {

        while( (lo < hi0) && (Compara((itemDatos)vOriginal.elementAt(lo), mid) < 0) )
          ++lo;

        while( (hi > lo0) && (Compara((itemDatos)vOriginal.elementAt(hi), mid) > 0) )
          --hi;

        if( lo <= hi ) {
          // swap two elements
          swap(vOriginal, lo, hi);

          ++lo;
          --hi;
        }
      }

      if( lo0 < hi )
        QuickSort(vOriginal, lo0, hi);

      if( lo < hi0 )
        QuickSort(vOriginal, lo, hi0);

    }
  }

  // Exchanges two records of the same Vector in place.
  private void swap( Vector vOriginal, int i, int j ) {

    itemDatos T = new itemDatos();
    T = (itemDatos)vOriginal.elementAt(i);
    vOriginal.setElementAt(vOriginal.elementAt(j), i);
    vOriginal.setElementAt(T, j);
  }

  // Returns −1, 0 or 1 from m_orden alone; other fields are not compared.
  private int Compara( itemDatos a1, itemDatos a2 ) {
    int iRet = 0;

    if( a1.m_orden < a2.m_orden )
      iRet = -1;

    if( a1.m_orden > a2.m_orden )
      iRet = 1;

    return iRet;
  }
/***************************************   ALGORITMO con VECTOR - QuickSort   *****************************************/
/**** Metodo principal QuickSort para Vectores
 *Recibe como parametros el vector a ordenar
 *y los indices que deben delimitar la ordenacion
 */
    private void QuickSortT (Vector vOriginalTotal, int lo0, int hi0)
    {
        int lo = lo0;
        int hi = hi0;
        Vector mid = new Vector(1,1);
        int index = 0;
        if (hi0 > lo0)
        {
            index = (lo0 + hi0) / 2;
            // The middle group is the pivot; groups are compared through ComparaT.
            mid = (Vector)vOriginalTotal.elementAt(index);

            while (lo <= hi)
            {
                // Buscar el valor superior, que esta mal ordenado
                while ((lo < hi0) && (ComparaT((Vector)vOriginalTotal.elementAt(lo), mid) < 0))
                    // Mientras el elemento i del vector a ordenar sea menor que mid, incrementar i
                    ++lo;
                // Buscar valor inferior, que esta mal ordenado
                while ((hi > lo0) && (ComparaT((Vector)vOriginalTotal.elementAt(hi), mid) > 0))
                    // Mientras el elemento j del vector a ordenar sea mayor que mid, disminuir j
                    --hi;

                // Intercambiar valores mal ordenados
                if (lo <= hi)
                {
                    swapT(vOriginalTotal, lo, hi);
                    ++lo;
                    --hi;
                }
            }

            // Recursivamente, ordenar las particiones restantes
            if (lo0 < hi)
                QuickSortT (vOriginalTotal, lo0, hi);
            if (lo < hi0)
                QuickSortT (vOriginalTotal, lo, hi0);
        }
    }
/**** Metodo para intercambiar elementos de un Vector
 *Recibe como parametros el vector entero, y los indices (1 por 1) de los 2 elementos a intercambiar
 *Este metodo es llamado por QuickSortT para poder procesar los Vectores recibidos
 */
    private void swapT(Vector vOriginalTotal , int i, int j)
    {
        Vector tmp = new Vector(1,1);
        tmp = (Vector)vOriginalTotal.elementAt(i);
        vOriginalTotal.setElementAt(vOriginalTotal.elementAt(j), i);
        vOriginalTotal.setElementAt(tmp, j);
    }
/**** Metodo para comparar Vectores
 *Este metodo es llamado por QuickSortT
 *para poder hacer las comparaciones pertinentes con los vectores
 */
    private int ComparaT(Vector vFilaA, Vector vFilaB)
    {
        // Builds "1" + concept row (two digits) + capture number (two digits) for each group and
        // compares them as integers. Row 21, capture 3 gives "12103"; row 21, capture 5 gives
        // "12105" and sorts after it.
        int iClaveA = 0, iClaveB = 0, iRet = 0;
        String sClaveA = "", sClaveB = "";
        //  Clave: "1" + renglon + captura
        iClaveA = Integer.valueOf(((itemDatos)vFilaA.elementAt(1)).m_renglon);
        iClaveB = Integer.valueOf(((itemDatos)vFilaB.elementAt(1)).m_renglon);
        
        sClaveA = "1" + formatear(iClaveA, 2, '0') + formatear(((itemDatos)vFilaA.elementAt(1)).m_captura, 2, '0');
        
        sClaveB = "1" + formatear(iClaveB, 2, '0') + formatear(((itemDatos)vFilaB.elementAt(1)).m_captura, 2, '0');
        
        iClaveA = Integer.valueOf(sClaveA);
        iClaveB = Integer.valueOf(sClaveB);
        if (iClaveA < iClaveB) iRet = -1;
        if (iClaveA > iClaveB) iRet = 1;
        return iRet;
    }
/**** Formateo de caracteres para almacenar la clave de ordenamiento
 *Este metodo es llamado por ComparaT para poder construir la clave de ordenamiento
 *de los items que llegan capturados
 */
    private String formatear(int pNumero, int pLongitud, char pCaracter)
    {
        // Builds a pattern of pLongitud pad characters; with '0' and 2 it is "00", so 7 becomes
        // "07".
        StringBuffer formato = new StringBuffer();
        for(int idx=0; idx<pLongitud; idx++)
            formato.append(pCaracter);
        DecimalFormat decimalFormat = new DecimalFormat(formato.toString());
        return decimalFormat.format(pNumero);
    }
    /*--   Validacion de RFC  --*/
    private boolean Validacion()
    {
        // Checks the RFC and sets the person type from its length: 13 characters is física and 12
        // is moral. Every later filter depends on that value. oFocus is set first so each failure
        // message returns focus to the RFC field.
        String sTipoP = txtRfc.getText().trim();
        oFocus = txtRfc;
        if (sTipoP.equals(""))
        {
            alert("Aviso!", "Debe introducir su RFC y su confirmación.");
            return false;
        }
        if (sTipoP.length() == 13) sTipoPersona = "F";
        else if (sTipoP.length() == 12) sTipoPersona = "M";
        else
        {
            alert("Aviso!", "La longitud del RFC debe ser de 12 ó 13 caracteres.");
            return false;
        }

        // On success the RFC is stored uppercased, which lets Validacion2 compare it with the
        // uppercased confirmation.
        if ((sTipoPersona.equals("F") || sTipoPersona.equals("M")) && !RfcValido(sTipoP))
        {
            alert("Aviso!", sMensaje);
            return false;
        }
        else txtRfc.setText(txtRfc.getText().trim().toUpperCase());
        return true;
    }

    private boolean RfcValido(String pTexto)
    {
        if (pTexto.equals("")) return true;
            //  Validacion RFC para persona Moral
            if (sTipoPersona.equals("M"))
            {
                // Moral layout: three letters, '&' or 'ñ', six digits for the start date, two
                // alphanumeric homoclave characters and one final alphanumeric. The substrings
                // assume exactly 12 characters, which Validacion guarantees.
                if (!CaracterValido(pTexto.substring(0,3), 0))
                {
                    sMensaje = "Los primeros caracteres (tres o cuatro) \n  deben ser letras o '&'.";
                    return false;
                }
                else if (!CaracterValido(pTexto.substring(3,9), 1))
                {
                    sMensaje = "Los caracteres de su fecha de inicio de operaciones\nen el RFC deben ser números.";
                    return false;
                }
                else if (!CaracterValido(pTexto.substring(9,11), 2))
                {
                    sMensaje = "Los primeros dos caracteres de su homoclave \n deben ser letras o números.";
                    return false;
                }
                else if (!CaracterValido(pTexto.substring(11,12), 3))
                {
                    sMensaje = "El ultimo caracter debe ser una letra o un número.";
                    return false;
                }
            }
            else
            {
                // Física layout: four letters, six digits for the birth date, then for 13
                // characters a two-character homoclave and a final character.
                if (!CaracterValido(pTexto.substring(0,4), 0))
                {
                    sMensaje = "Los primeros caracteres (tres o cuatro) \n deben ser letras o '&'.";
                    return false;
                }
                else if (!CaracterValido(pTexto.substring(4,10), 1))
                {
                    sMensaje = "Los caracteres de su fecha de nacimiento \n en el RFC deben ser números.";
                    return false;
                }
                else if (pTexto.length() == 13)
                {
                    if (!CaracterValido(pTexto.substring(10,12), 2))
                    {
                        sMensaje = "Los primeros dos caracteres de su homoclave  \n deben ser letras o números.";
                        return false;
                    }
                    else if (!CaracterValido(pTexto.substring(12,13), 3))
                    {
                        sMensaje = "El ultimo caracter deber ser una letra o un número.";
                        return false;
                    }
                }
            }

        //  Validar la fecha en caso de ser una persona física o una persona moral
        if (sTipoPersona.equals("F"))
        {
            // The six digits must also form a real yyMMdd date: "800101" passes, "801301" fails on
            // the month.
            if(!FechaValida(pTexto.substring(4,6),pTexto.substring(6,8),pTexto.substring(8,10)))
                return false;
        }
        else if(sTipoPersona.equals("M"))
        {
            if(!FechaValida(pTexto.substring(3,5),pTexto.substring(5,7),pTexto.substring(7,9)))
                return false;
        }
        return true;
    }

    private boolean CaracterValido(String sSubstring, int index)
    {
        // Sets: 0 letters, '&' and 'ñ'; 1 digits; 2 and 3 letters, 'ñ' and digits. BuscEspec
        // ignores case, so lowercase letters pass here.
        if (index == 0 && !BuscEspec(sSubstring, "ABCDEFGHIJKLMNOPQRSTUVWXYZ&ñ")) return false;
        if (index == 1 && !BuscEspec(sSubstring, "0123456789")) return false;
        if (index == 2 && !BuscEspec(sSubstring, "ABCDEFGHIJKLMNOPQRSTUVWXYZñ0123456789")) return false;
        if (index == 3 && !BuscEspec(sSubstring, "ABCDEFGHIJKLMNOPQRSTUVWXYZñ0123456789")) return false;
        return true;
    }
    /** Validar que contenga unicamente los caracteres especificados en un string de Caracteres validos que se recibe
     *  BuscEspec(String sValor, String sCar) se regresa true si todos los Caracteres son validos (se pueden reemplazar o agregar carecteres validos)
     *  se accede a ese metodo de la siguiente forma BuscEspec("pruebacadena", "cadena especial")
     ***/
    private boolean BuscEspec(String sCarac, String sEspecial)
    {
        // Uppercases both sides before searching, so "a" matches "A"; each character of sCarac
        // must appear somewhere in sEspecial.
        boolean rval = true;
        int iLenCarac = 0;
        String sChar = "";
        
        for (iLenCarac = 0; iLenCarac < sCarac.length(); iLenCarac++)
        {
            sChar = sCarac.substring(iLenCarac,iLenCarac+1);
            //si es diferente de Vacio y si no se encontro el caracter en el string de validos, se pone en falso
            if (sEspecial.length() > 0 && sEspecial.toUpperCase().indexOf(sChar.toUpperCase()) == -1) rval = false;
        }
        return rval;
    }

    // Parses the digits strictly with setLenient(false), so values such as month 13 or day 30 of
    // February are rejected instead of rolled over. A two-digit year selects yyMMdd and the RFC
    // message; a four-digit year selects yyyyMMdd and the payment-date message.
    private boolean FechaValida(String paa,String pmm,String pdd)
    {
        String dt = paa + pmm + pdd;
        String fdt;
        if (paa.length() == 2) fdt = "yyMMdd"; else fdt = "yyyyMMdd";

        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat(fdt);
            sdf.setLenient(false);
            sdf.parse(dt);
            return true;
        }
        catch(java.text.ParseException e)
        {
            if (paa.length() == 2) sMensaje = "Fecha de nacimiento o fecha de inicio\nde actividades en RFC inválida.";
            else sMensaje = "Fecha de Pago inválida. \n Formato (dd/mm/aaaa).";
        }
        catch(IllegalArgumentException e)
        {
            if (paa.length() == 2) sMensaje = "Fecha de nacimiento o fecha de inicio\nde actividades en RFC inválida.";
            else sMensaje = "Fecha de Pago inválida. \n Formato (dd/mm/aaaa).";
        }
        return false;
    }
    /*--   Validacion de confirmacion de RFC  --*/
    private boolean Validacion2()
    {
        // Compares the trimmed RFC with the uppercased confirmation. Validacion must run first so
        // the RFC is already uppercase.
        oFocus = txtRfc2;
        if (txtRfc2.getText().trim().equals("")) 
        {
            alert("Aviso!", "Debe introducir su RFC y su confirmación.");
            return false;
        }
        else if (!txtRfc.getText().trim().equals(txtRfc2.getText().trim().toUpperCase()))
        {
            alert("Confirmación ", "La confirmación de su RFC no es válida.");
            return false;
        }
        txtRfc2.setText(txtRfc2.getText().trim().toUpperCase());
        return true;
    }

    // Checks the prior-payment date: length 10 as dd/mm/aaaa with '/' at positions 2 and 5, a real
    // date, not before the fixed lower bound, not after the server date, and not before the start
    // of the selected period. An empty date passes. bDespliegue false checks silently and clears
    // oFocus.
    private boolean validaRangoFecha(String sFecha, boolean bDespliegue)
    {
        String sAnio = "", sMes = "", sDia = "";
        boolean bValida = true;
        oFocus = txtFecha;
        if (sFecha.length() <= 0) return true;
        if (sFecha.length() != 10)
        {
            if (bDespliegue) alert("Validación ", "Fecha de Pago con Anterioridad inválida. \n Formato (dd/mm/aaaa).");
            bValida = false;
        }
        else if (sFecha.length() == 10 && (!sFecha.substring(2,3).equals("/") || !sFecha.substring(5,6).equals("/")))
        {
            if (bDespliegue) alert("Validación", "Fecha de Pago con Anterioridad inválida. \n Formato (dd/mm/aaaa).");
            bValida = false;
        }
        else
        {
            sAnio = sFecha.substring(6,10);
            sMes = sFecha.substring(3,5);
            sDia = sFecha.substring(0,2);
            if (!FechaValida(sAnio, sMes, sDia))
            {
                if (bDespliegue) alert("Validación ", sMensaje);
                bValida = false;
            }
            // Flag 2 returns true when the date is before the lower bound, so true means reject.
            if (bValida && fechaCorriente(sFecha, 2))
            {
                if (bDespliegue) alert("Validación ", "Fecha de Pago con Anterioridad inválida.\n(La fecha no debe ser menor al 01/03/2002).");
                bValida = false;
            }
            // Flag 1 returns true when the date is not after the server date.
            if (bValida && !fechaCorriente(sFecha, 1)) {
                if (bDespliegue) alert("Validación ", "Fecha de Pago con Anterioridad inválida.\n(La fecha no debe ser mayor al día de hoy).");
                bValida = false;
            }
            if (bValida) if(!fechaPeriodo(sFecha)) {
                if (bDespliegue) alert("Validación ", "Fecha de Pago con Anterioridad inválida.\n(La fecha no debe ser menor al inicio del período).");
                bValida = false;
            }
        }
        if (!bDespliegue) oFocus = null;
        return bValida;
    }

    // Compares the typed date with the first day of the selected period's start month. When the
    // period wraps past December the start lies in the year before the chosen exercise:
    // Agosto-Enero ("0801") of year Y starts on 1 August of Y−1. A date equal to the start passes,
    // and the annual adjustment ("0000") always passes.
    private boolean fechaPeriodo(String psFecha)
    {
        int iAnio = 0, iMes = 0, iDia = 0;
        Calendar dFechaAnterior = Calendar.getInstance();
        Calendar dFechaPeriodo = Calendar.getInstance();
        int iAnioEje = 0;
        String sPerVariable = aPeriodosG[aCtrlPeriodo[chPer.getSelectedIndex()]][3], sPerVIni = sPerVariable.substring(0,2), sPerVFin = sPerVariable.substring(2,4);
        
        iAnio = Integer.valueOf(psFecha.substring(6,10));
        iMes = Integer.valueOf(psFecha.substring(3,5)) - 1;
        iDia = Integer.valueOf(psFecha.substring(0,2));
        
        dFechaAnterior.clear();
        dFechaAnterior.set(iAnio, iMes, iDia);
        dFechaPeriodo.clear();

        if (convierteAInt(sPerVariable) == 0) return true;
        if (convierteAInt(sPerVIni) <= convierteAInt(sPerVFin)) iAnioEje = convierteAInt(chEje.getItem(chEje.getSelectedIndex()));
        else iAnioEje = convierteAInt(chEje.getItem(chEje.getSelectedIndex())) - 1;
        dFechaPeriodo.set(iAnioEje, convierteAInt(sPerVIni) - 1, 1);
        if (dFechaPeriodo.before(dFechaAnterior) || dFechaPeriodo.equals(dFechaAnterior)) return true;
        return false;
    }
    //  Lee los renglones excluidos (separados por coma) del renglon indicado
    private Integer[] leeExclusion(int iReng)
    {
        // Reads the Exclusiones cell of a row as comma-separated row numbers: "21,22" gives [21,
        // 22], and a null cell gives an empty array. Values go into an oversized array whose
        // filled part is then copied out up to the first null.
        String sExclusion = "", sChar = "";
        StringBuffer bfExclusion = new StringBuffer();
        int i = 0, iRengExclusion = -1, iColExclusiones = 0;
        iColExclusiones = traePosicion("Exclusiones", 1);
        sExclusion = aImpuestosG[iReng][iColExclusiones];
        if (sExclusion == null) return new Integer[0];
        
        Integer[] aExclusion = new Integer[aImpuestosG.length];
        // Reset the StringBuffer.
        bfExclusion = new StringBuffer("");
        for(i = 0; i < sExclusion.length(); i++)
        {
            sChar = sExclusion.substring(i, i + 1);
            if (!sChar.equals(","))
            {
                bfExclusion.append(sChar);
                if (i == sExclusion.length() - 1)
                {
                    iRengExclusion++;
                    aExclusion[iRengExclusion] = new Integer(bfExclusion.toString());
                    bfExclusion = new StringBuffer("");
                }
            }
            else
            {
                iRengExclusion++;
                aExclusion[iRengExclusion] = new Integer(bfExclusion.toString());
                bfExclusion = new StringBuffer("");
            }
        }
        for (i = 0; i < aExclusion.length; i++) if (aExclusion[i] == null) break;
        Integer[] aExclusionRetorno = new Integer[i];
        for (i = 0; i < aExclusionRetorno.length; i++)
        aExclusionRetorno[i] = aExclusion[i];
        bfExclusion = null;
        aExclusion = null;
        return aExclusionRetorno;
    }
    //  Regresa el renglon capturado que excluye al renglon recibido, o -1 si ninguno lo excluye
    private int validaExclusion(int iRenglon)
    {
        // Scans accepted concept records (numeric m_renglon) and returns the first one whose own
        // exclusion list names iRenglon. Example: after row 21 is accepted with "23", choosing row
        // 23 returns 21. Lists are read from the accepted row, so the table must list pairs both
        // ways to block both orders.
        String sControl = "";
        for (int x = 0; x < vDatos.size(); x++)
        {
            sControl = ((itemDatos)vDatos.elementAt(x)).m_renglon;
            if (sControl != null && !sControl.equals("**") && !sControl.equals(""))
            {
                Integer[] aiExclusiones = leeExclusion(new Integer(sControl));
                for (int iRenExclusion = 0; iRenExclusion < aiExclusiones.length; iRenExclusion++)
                if (aiExclusiones[iRenExclusion].intValue() == iRenglon)
                {
                    aiExclusiones = null;
                    return Integer.valueOf(sControl);
                }
            }
        }
        return -1;
    }

    // Filters keystrokes per field before they reach the text. keyPressed applies the main rules
    // and builds the date slashes, and keyTyped re-checks the typed character and length with the
    // same limits.
    class cGral_ManejaTeclas implements KeyListener
    {
        TextField tf;
        boolean bInsertada = false; // keyPressed ya escribió la tecla en el campo de fecha
        cGral_ManejaTeclas(TextField ptf)
        {
            tf = ptf;
        }

        public void keyReleased(KeyEvent e)
        {
        }

        public void keyPressed(KeyEvent e)
        {
            // While a dialog is up every key is swallowed.
            if (bAlert)
            {
                e.consume();
                return;
            }
            char cTecla = e.getKeyChar();
            int iPosActual;
            String sTexto = tf.getText(), sValido;

            //  Checar teclas Shift + insert y control + V de Windows
            if (e.getKeyCode() == KeyEvent.VK_INSERT && e.isShiftDown())
            {
                e.consume();
                return;
            }
            // Together with the Shift+Insert test above, the usual paste shortcuts are consumed,
            // so text enters the filtered fields only key by key.
            if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
            {
                e.consume();
                return;
            }
            // Navigation and editing keys pass unfiltered so the user can always move and delete.
            if (e.getKeyCode()==KeyEvent.VK_HOME||e.getKeyCode()==KeyEvent.VK_END||e.getKeyCode()==KeyEvent.VK_LEFT||e.getKeyCode()==KeyEvent.VK_RIGHT||e.getKeyCode()==KeyEvent.VK_DELETE||e.getKeyCode()==KeyEvent.VK_BACK_SPACE||e.getKeyCode()==KeyEvent.VK_SHIFT)
                return;
            // Enter moves focus to the next component, except in the date field, which validates
            // first further down.
            if (e.getKeyChar()=='\n' && tf != txtFecha)
            {
                e.consume();
                tf.transferFocus();
                return;
            }
            else if (e.getKeyChar()=='\b')     // backspace
                return;
            else if (e.getKeyCode() == KeyEvent.VK_TAB)
            {
                // Tab leaves the date field only when the date is valid.
                if (tf == txtFecha && !validaRangoFecha(txtFecha.getText().trim(), true))
                    e.consume();
                return;
            }
            // Dead-key accent presses are consumed; accented vowels are not in any allowed set.
            if (e.getKeyChar()=='´' || e.getKeyChar()=='`' || e.getKeyChar()=='¨')
            {
                e.consume();
                return;
            }

            if (tf==txtRfc || tf==txtRfc2)
            {
                  int iMaxChars=12;
                  sValido = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789ñ&";
                  // The length is tested before the new key is added, so a field can reach 13
                  // characters: at 13 the test 13 > 12 consumes the key.
                  if (BuscEspec(String.valueOf(cTecla), sValido)==false || sTexto.length()>iMaxChars)
                    e.consume();
            }
            else if (tf==txtRazon || tf==txtNombre || tf==txtPaterno || tf==txtMaterno)
            {
                // Razón Social allows up to 120 characters with punctuation; names allow up to 60,
                // with '.' only in the given name.
                int iMaxChars=0;
                sValido = "";
                if (tf==txtRazon)
                {
                    iMaxChars = 119;
                    sValido = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789ñ&@\'%#¡!., +$-/\"";
                } else {
                    iMaxChars = 59;
                    if (tf==txtPaterno || tf==txtMaterno)
                        sValido = "ABCDEFGHIJKLMNOPQRSTUVWXYZ ñ'&";
                    else
                        sValido = "ABCDEFGHIJKLMNOPQRSTUVWXYZ. ñ'&";
                }
                if (BuscEspec(String.valueOf(cTecla), sValido)==false || sTexto.length()>iMaxChars)
                    e.consume();
            }
            else
            {
                // '/' is accepted only in the date field.
                if (cTecla=='/' && tf!=txtFecha)
                    e.consume();
                else
                {
                    // Amount fields accept digits only, up to 14 of them, because commas are
                    // stripped on focus gain and sTexto is tested before the key is added.
                    iPosActual = tf.getCaretPosition();
                    // The date field takes digits and '/', at most 10 characters, and Enter
                    // validates before moving on.
                    if (tf==txtFecha)
                    {
                        if (e.getKeyChar()=='\n')
                        {
                            e.consume();
                            if (validaRangoFecha(txtFecha.getText().trim(), true)) txtFecha.transferFocus();
                            return;
                        }
                        else if (sTexto.length() > 9 || !BuscEspec(String.valueOf(cTecla), "0123456789/"))
                        {
                            e.consume();
                            return;
                        }
                        else
                          if (BuscEspec(String.valueOf(cTecla), "0123456789/"))
                            if (tf.getText().length()==1 || tf.getText().length()==4)
                            {
                                e.consume();
                                // Typing the second or the fifth character also appends a slash.
                                // For example, "0" then "5" gives "05/", and "05/0" then "3" gives
                                // "05/03/". The key is consumed so the character is not inserted
                                // twice.
                                // Its typed event still follows, and keyTyped drops it.
                                bInsertada = true;
                                tf.setText(tf.getText().substring(0,iPosActual)+cTecla+tf.getText().substring(iPosActual)+"/");
                                tf.setCaretPosition(tf.getText().length());
                            }
                          return;
                    }
                    else
                      if (sTexto.length() > 13 || !BuscEspec(String.valueOf(cTecla), "0123456789"))
                      {
                        e.consume();
                        return;
                      }
                }
            }
        }

        /**
         * Second filter on the typed character. It drops the character after keyPressed has
         * inserted it, then rejects characters outside the field's set or text already past the
         * limit. The date limit 9 allows 10 characters.
         */
        public void keyTyped(KeyEvent e)
        {
            if (bInsertada)
            {
                bInsertada = false;
                e.consume();
                return;
            }
            if (e.getKeyChar()=='\b')     // backspace
                return;
            // Other fields not named below fall back to 14 digits.
            int iMaxChars = 0;
            String sValido = "";
            if (tf==txtRfc || tf==txtRfc2)
            {
                iMaxChars=12;
                sValido = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789ñ&";
            }
            else
            {
                if (tf==txtRazon)
                {
                    iMaxChars = 119;
                    sValido = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789ñ&@\'%#¡!., +$-/\"";
                }
                else
                {
                    if (tf==txtNombre || tf==txtPaterno || tf==txtMaterno)
                    {
                        iMaxChars = 59;
                        if (tf==txtPaterno || tf==txtMaterno)
                            sValido = "ABCDEFGHIJKLMNOPQRSTUVWXYZ ñ'&";
                        else
                            sValido = "ABCDEFGHIJKLMNOPQRSTUVWXYZ. ñ'&";
                    }
                    else {
                        sValido = "0123456789";
                        iMaxChars = 13;
                        if (tf==txtFecha) { iMaxChars = 9; sValido += "/"; }
                    }
                }
                
            }
            if (BuscEspec(String.valueOf(e.getKeyChar()), sValido)==false || tf.getText().length() > iMaxChars)
            {
                e.consume();
            }
        }
    }

	// Commits values when an amount or date field loses focus. A positive charge or application
	// amount becomes a pending row, and the installment is re-applied. The date is checked
	// silently, and other amounts are reformatted with commas before the net is refreshed.
	class cMovimiento implements FocusListener{
		TextField tf;
		cMovimiento(TextField ptf){
			tf=  ptf ;
		}
		public void focusLost( FocusEvent e ){
			if (tf==txtApp || tf==txtCarg){
				// Commas (from a pasted amount) are stripped first, as below for the other amounts.
				tf.setText(sinComas(tf.getText()));
				// Zero or empty amounts create nothing and simply clear the field.
				if (new Long("0" + tf.getText()).longValue()>0) {
					itemCargoAbono oCargoAbono = new itemCargoAbono();

					// 1=cargo , 2=abono //
					int iCol =0;
					int index = 0;
					int iChoice= 0;
					int iColumna = 0;

					if (tf==txtApp) {
						iChoice = 2;
						index = chApp.getSelectedIndex();
						// traePosicion returns the application column (2 to 9), mapped to order
						// numbers 12 to 19. Applications therefore sort after the contribution
						// total (11) and before the application total (22); Compensaciones, column
						// 3, gets 13.
						iCol = traePosicion(chApp.getItem(index),3);
						switch (iCol){
							case  2: iColumna = 12;
								break;
							case  3: iColumna = 13;
								break;
							case  4: iColumna = 14;
								break;
							case  5: iColumna = 15;
								break;
							case  6: iColumna = 16;
								break;
							case  7: iColumna = 17;
								break;
							case  8: iColumna = 18;
								break;
							case  9: iColumna = 19;
								break;
						}
						oCargoAbono.cargaDatos(aAplicacionesG[iRengActual][iCol], chApp.getItem( chApp.getSelectedIndex()), "2",tf.getText(),iColumna);
					} else {
						iChoice = 1;
						index = chCar.getSelectedIndex();
						// Charge columns 4 to 6 map to orders 8 to 10, after the cargo (7) and
						// favor (6) amounts.
						iCol = traePosicion(chCar.getItem(index),2);
						switch (iCol) {
							case  4: iColumna = 8;
								break;
							case  5: iColumna = 9;
								break;
							case  6: iColumna = 10;
								break;
						}
						// The key comes from the concept's row at the chosen charge column, so it
						// is always a key that exists for that concept.
						oCargoAbono.cargaDatos(aCargosG[iRengActual][iCol], chCar.getItem( chCar.getSelectedIndex()), "1",tf.getText(),iColumna);
					}
					mCargalstCargoAbono(oCargoAbono);
					// index is the position in the choice before removal, so the label taken is
					// the one just recorded.
					mBorraChoiceCargoAbono(index,iChoice);
					//   Libera el espacio de memoria utilizada por el itemCargoAbono  //
					oCargoAbono=null;
					txtNet.setText(pagoNeto());
					// Once charges or applications exist, A Favor can no longer be entered for
					// this concept.
					txtFav.setEnabled(false);
					txtFav.setBackground(new Color(165,165,165));
				}
				else
					tf.setText("");
			}
			//   aplica la parcialidad a los cargos y abonos por el usuario  //
			if (tf==txtConParcialidad || (tf==txtMon && chTipo.getSelectedIndex()>0  && txtConParcialidad.getText().trim().length()>0) || (txtCar.getText().trim().length()>0  && txtConParcialidad.getText().trim().length()>0)) {
				// Re-applies the installment when it was just edited, when the prior payment
				// changed under a non-Normal type, or when a cargo and an installment are both
				// present.
				actualizaParcialidad(tf);
			}

			// The date is only validated here; the number formatting below applies to amounts.
			if (tf==txtFecha) {
				validaRangoFecha(txtFecha.getText().trim(),false);
				return ;
			}
			long l=0;
			// Example: "1234567" becomes "1,234,567". Zero becomes empty, except a prior payment
			// typed as the single character "0", which stays "0" so Aceptar Concepto can record an
			// explicit zero.
			String sNeto = "0" + sinComas(tf.getText());
			l = (Long.valueOf(sNeto.trim())).longValue();
			if (l>0)
				sNeto = decimalFormat.format(l);
			else
				sNeto = (tf==txtMon && (tf.getText()).length()==1)?"0":"";

			tf.setText(sNeto);
			// With an installment present, txtNet shows the installment, so it is not overwritten
			// with the full net.
			if (txtConParcialidad.getText().length()==0)
				txtNet.setText(pagoNeto());
		}
		public void focusGained( FocusEvent e ){
			if (bAlert)
				return;

			// With pending rows, A Favor cannot be used, so focus moves to the cargo field.
			if (tf==txtFav && lstCargoAbono.getItemCount()>0){
				txtCar.requestFocus();
				return;
			}
			// Commas are removed for editing and restored on focus loss; the caret goes to the
			// end.
			tf.setText(sinComas(tf.getText()));
			tf.setCaretPosition((tf.getText()).length());
		}

	}

	//	Manejo de Check Box
	class cManejaChecks implements ItemListener{
		/**
		 * One class serves every choice and checkbox; iCheck selects the branch, and 0 means a
		 * period-kind checkbox with its kind in str.
		 */
		Checkbox chk;
		String str;
		int iCheck=0;
		cManejaChecks(Checkbox pchk, String pstr){
			chk = pchk;
			str = pstr;
			iCheck=0;
		}
		cManejaChecks(int iChoice){
			iCheck=iChoice;
		}
		public void itemStateChanged(ItemEvent e){
			if (bAlert)
				return;

			// A period box loads its own kind. Semestral for a moral concept with flag 5 set and
			// flag 4 clear loads the rolling semesters instead. Unchecking En Liquidación returns
			// to the fixed halves, and unchecking 2º Ejercicio reloads trimestral.
			if (iCheck==0)  {
				String sColumnaPeriodos="";

				sColumnaPeriodos = sTipoPersona.equals("F")?"PeriodosF":"PeriodosM";
				if (  chk.equals(chkS) && aImpuestosG[iRengActual][traePosicion(sColumnaPeriodos,1 )].trim().substring(5,6).equals("1") && aImpuestosG[iRengActual][traePosicion(sColumnaPeriodos,1)].trim().substring(4,5).equals("0") && sTipoPersona.equals("M") ) {
					populatePeriodo(PERIODO_SEMESTRALB);
				}
				else if (chk.getState())
					populatePeriodo(str);
				else if (chk.equals(chkLiq))
					populatePeriodo(PERIODO_SEMESTRALA);
				else if (chk.equals(chkEjeDos))
					populatePeriodo(PERIODO_TRIMESTRAL);

				// With 2º Ejercicio checked, the full year list is rebuilt after populatePeriodo,
				// so any year can be chosen while the period list stays as validaTrimestre left
				// it.
				if (chkEjeDos.getState())
					populaEjercicio(PERIODO_TRIMESTRAL);
			}
			else if (iCheck==1) {
				// A concept change warns when an accepted concept excludes it but still switches;
				// Aceptar Concepto is where exclusion blocks.
				int iExcluyentes = validaExclusion(aConceptoPersona[chImp.getSelectedIndex()]);
				if (iExcluyentes!=-1) {
					oFocus = chImp;
					alert("Validaci\u00f3n de Concepto.","Este concepto es excluido por: \n " + aImpuestosG[iExcluyentes][traePosicion("Nombre del Concepto",1 )]);
				}
				// The new row is set before the charge and application choices are reloaded, since
				// both read keys from it.
				iRengActual = aConceptoPersona[chImp.getSelectedIndex()];
				vCargoAbono.removeAllElements();
				lstCargoAbono.removeAll();
				txtCar.setText("");
				txtFav.setText("");
				limpiaCampos(false);
				habilitaTipo(0);
				chTipo.select(0);
				mCarga_chCar();
				mCarga_chApp();
				deshabilitaCampos();
				chImp.requestFocus();
			}
			else if (iCheck==2) {
				// A payment-type change drops pending rows, the cargo, the prior payment and its
				// date.
				vCargoAbono.removeAllElements();
				lstCargoAbono.removeAll();
				txtCar.setText("");
				txtMon.setText("");
				txtFecha.setText("");
				// If A Favor holds a positive amount the handler stops here, leaving the
				// prior-payment fields as they were and the charge choices as loaded.
				if (new Long("0" + sinComas(txtFav.getText())).longValue()>0)
					return ;
				txtFav.setText("");

				if (chTipo.getSelectedIndex()==0)
					habilitaTipo(0);
				else if (chTipo.getSelectedIndex()==1 )
					habilitaTipo(1);
				else if (chTipo.getSelectedIndex()==2)
					habilitaTipo(2);
				// Reloaded because the Multa por Corrección option depends on the payment type.
				mCarga_chCar();
				mCarga_chApp();
				txtCar.requestFocus();
			}
			else if (iCheck==3)  {
				// The group list holds groups 1 to 6 in order, so item index + 1 is the TipoImp
				// value.
				iRengActualBase = (Integer.valueOf(aTipoImpG[chImpBase.getSelectedIndex()][0])).intValue() +  1;
				mCarga_chImp();
			}
			else if (iCheck==4) {
				// A period or year change re-checks installment eligibility, using the cargo
				// amount as the net.
				habilitaParcialidades(new Long("0" + sinComas(txtCar.getText())).longValue());
			}
		}
	}

	// Recomputes totals on every text change of txtFav, txtMon or txtCar, so the net and
	// overpayment follow each keystroke.
	class cGral_Suma implements TextListener{
		TextField tf;
		cGral_Suma( TextField ptf){
			tf = ptf;
		}
		public void textValueChanged(TextEvent e){
			// Empty A Favor reopens the cargo, charge and application fields, and any A Favor text
			// closes them and clears the cargo, so a concept carries either a cargo or a favor
			// amount.
			if (tf==txtFav) {
				if( tf.getText().trim().length()<=0 && txtRfc.getText().trim().length()!=0 )
					habilitaCargo(true);
				else
					habilitaCargo(false);
			}
			else if (tf==txtCar){
				// A cargo disables A Favor for concepts that have one; clearing the cargo with no
				// pending rows enables it again.
				if( tf.getText().trim().length()>0 && aCargosG[iRengActual][2]!=null ) {
					habilitaFavor(false);
				}
				else if( aCargosG[iRengActual][2]!=null && ((lstCargoAbono.getItemCount())<=0) ){
					habilitaFavor(true);
				}
				txtPagoIndebido.setText(decimalFormat.format(pagoDeLoIndebido()));
			}
			else
				txtPagoIndebido.setText(decimalFormat.format(pagoDeLoIndebido()));

			//   si el pago neto es menor o igual que lo indicado en la parcialidad //
			if (Long.valueOf(sinComas(pagoNeto())).longValue()<=Long.valueOf(sinComas("0" + txtConParcialidad.getText())).longValue()) {
				// An installment not smaller than the net is dropped and the full net is shown
				// again.
				txtConParcialidad.setText("");
				txtSinParcialidad.setText("");
				txtNet.setText(pagoNeto());
			}
			else if (txtConParcialidad.getText().length()==0)
				txtNet.setText(pagoNeto());

			// Until an RFC is typed A Favor stays disabled.
			if (txtRfc.getText().trim().length()==0)
				txtFav.setEnabled(false);
		}
	}

	//   habilita o deshabilita la captura de cargos y abonos   //
	private void habilitaCargo(boolean bOk){
		if (bOk) {
			txtCar.setBackground(Color.white);
			txtCarg.setBackground(Color.white);
			txtApp.setBackground(Color.white);
			if (chTipo.getSelectedIndex()!=0)
				deshabNormal(bOk, Color.white);
		}
		else {
			txtCar.setText("");
			if (chTipo.getSelectedIndex()==0)
				deshabNormal(bOk, new Color(165,165,165));
			txtCar.setBackground(new Color(165,165,165));
			txtCarg.setBackground(new Color(165,165,165));
			txtApp.setBackground(new Color(165,165,165));
		}
		txtCar.setEnabled(bOk);
		txtCarg.setEnabled(bOk);
		txtApp.setEnabled(bOk);
		chTipo.setEnabled(bOk);
	}

	// Opens or closes the prior-payment amount and date with the given colour. Whitespace-only
	// text is emptied, and both installment fields are always cleared.
	private void deshabNormal(boolean bHab, Color coLor){
		txtMon.setEnabled(bHab);
		txtMon.setBackground(coLor);
		if (txtMon.getText().trim().length()<=0)
			txtMon.setText("");
		txtFecha.setBackground(coLor);
		if (txtFecha.getText().trim().length()<=0)
			txtFecha.setText("");
		txtFecha.setEnabled(bHab);
		txtConParcialidad.setText("");
		txtSinParcialidad.setText("");
	}

	// Closing A Favor also empties it, so a hidden favor amount never reaches the totals.
	private void habilitaFavor(boolean bOk){
		txtFav.setEnabled(bOk);
		if (!bOk) {
			txtFav.setText("");
			txtFav.setBackground(new Color(165,165,165));
		}
		else
			txtFav.setBackground(Color.white);
	}

	//   Valida lo que implicara en el boton borrar que no se pueda eliminar los espacios
	//de el listbox
	class cItemListenerDatos implements ItemListener {
		/**
		 * Borrar Concepto is enabled only when the selected row's record is a concept-name record
		 * (numeric m_renglon). Other rows have "" and closing rows "**". This relies on lstDatos
		 * and vDatos having the same number of rows.
		 */
		public void itemStateChanged(ItemEvent ie){
			String sControl = "";
			int iIndex      = 0;
			iIndex = lstDatos.getSelectedIndex();
			sControl = ((itemDatos)vDatos.elementAt(iIndex)).m_renglon;
			if ( sControl==null   ||  sControl.equals("**")  || sControl.equals("") )
				btBorraDatos.setEnabled(false);
			else
				btBorraDatos.setEnabled(true);
		}
	}

	class cFocusCargoAbono implements FocusListener{
		public void focusGained(FocusEvent fe){
			if (bAlert)
				return;

			// The Delete hint appears only when there is something to delete.
			if (lstCargoAbono.getItemCount()>0)
				lblSuprCargoAbono.setVisible(true);
		}
		public void focusLost(FocusEvent fe){
			// Leaving the list clears the selection, so Delete acts only on a row chosen while the
			// list has focus.
			for (int iElem=0; iElem<lstCargoAbono.getItemCount(); iElem++)
				lstCargoAbono.deselect(iElem);
			lblSuprCargoAbono.setVisible(false);
			txtPagoIndebido.setText(decimalFormat.format(pagoDeLoIndebido()));
		}
	}

	// Delete on a selected pending row puts its label back at the end of its choice, selects it
	// and reopens entry there. It then removes the row from vCargoAbono and the list at the same
	// index and recomputes the net and installment.
	static class cKeyListenerCargoAbono extends KeyAdapter {
		private final AppImpuesto app;
		cKeyListenerCargoAbono(AppImpuesto app){
			this.app = app;
		}
		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode()==KeyEvent.VK_DELETE) {
				String sChoice  = "";
				String sDesc    = "";
				int iIndexSel = 0;
				iIndexSel = app.lstCargoAbono.getSelectedIndex();
				if (iIndexSel<0)
					return;
				// The vector index equals the list index because both are appended and removed
				// together.
				sChoice = ((itemCargoAbono)app.vCargoAbono.elementAt(iIndexSel) ).m_choice;
				sDesc   = ((itemCargoAbono)app.vCargoAbono.elementAt(iIndexSel) ).m_desc;

				//   regresa el elemento borrado a su choice de origen
				if (sChoice.equals("1")) {
					app.chCar.setEnabled(true);
					app.txtCarg.setEnabled(true);
					app.txtCarg.setBackground(Color.white);

					app.chCar.add(sDesc);
					app.chCar.select(sDesc);
					app.txtCarg.requestFocus();
				}
				else {
					app.chApp.setEnabled(true);
					app.txtApp.setEnabled(true);
					app.txtApp.setBackground(Color.white);

					app.chApp.add(sDesc);
					app.chApp.select(sDesc);
					app.txtApp.requestFocus();
				}
				app.vCargoAbono.removeElementAt(iIndexSel);
				app.lstCargoAbono.remove(iIndexSel);
				app.txtNet.setText(app.pagoNeto());
				if (app.txtConParcialidad.isEnabled())
					app.actualizaParcialidad(app.txtConParcialidad);

				// With no rows left, no cargo typed and a concept that has an A Favor key, A Favor
				// is offered again.
				int iFavor = app.traePosicion("A Favor",2);
				if ((app.lstCargoAbono.getItemCount()<=0) && (app.aCargosG[app.iRengActual][iFavor]!=null) && (app.txtCar.getText().trim().length()<=0)) {
					app.habilitaFavor(true);
				}
			}
		}
	}

    class cManejadorBotones implements ActionListener {
        @SuppressWarnings("StringConcatenationMissingWhitespace")
        public void actionPerformed(ActionEvent ev) {
            String sQuePaso = "";
            boolean bContribuciones = false;
            boolean bAplicaciones = false;

            // The action command is the button label, trimmed before matching.
            sQuePaso = ev.getActionCommand();
            sQuePaso = sQuePaso.trim();
            // Checks run in order: concept limit, exclusion, duplicate concept-period-year, period
            // range, period eligibility, installment rule, then field data. Only then are display
            // rows and records added. Order numbers on the records decide their place in every
            // output: 0 name, 2 period, 3 year, 4 type, 5 date, 7 cargo, 6 favor, 8 to 19 charges
            // and applications, 11 and 22 totals, 23 amount due, 21 prior payment, 26 overpayment,
            // 24 and 25 installments, −1 blank, 27 net and 1000 closing.
            if (sQuePaso.equals("Aceptar Concepto")) {  // Aceptar Concepto con copia a listbox
                if (bAlert)
                    return;

                if (iConceptoActual >= iMaxConceptos) {
                    oFocus = btAceptar;
                    alert("Aviso.", "Solo se permite la captura\nde " + iMaxConceptos + " Conceptos.");
                    return;
                }
                int iExcluyentes = validaExclusion(aConceptoPersona[chImp.getSelectedIndex()]);
                if (iExcluyentes != -1) {
                    oFocus = chImp;
                    alert("Validación de Concepto.",
                            "Este concepto es excluido por: \n " + aImpuestosG[iExcluyentes][traePosicion("Nombre del Concepto", 1)]);
                    return;
                }
                //Es necesario validar que el mismo concepto no se repita en un mismo periodo
                sQuePaso = chImp.getItem(chImp.getSelectedIndex()) +
                        chPer.getItem(chPer.getSelectedIndex()) +
                        chEje.getItem(chEje.getSelectedIndex());
                // The duplicate key is the concept label, period label and year text joined, for
                // example the IVA label + "Enero" + the year; the same concept may appear again
                // for another period or year.
                for (int iConceptos = 0; iConceptos < vConceptoPeriodo.size(); iConceptos++) {
                    if (vConceptoPeriodo.elementAt(iConceptos).equals(sQuePaso)) {
                        oFocus = chImp;
                        alert("Validación.", "Concepto repetido, ya existe para el mismo período.\nRevise la información.");
                        return;
                    }
                }

                if (!validaPeriodos())
                    return;
                if (!validaPeriodoElegible())
                    return;
                if (!habilitaParcialidades(new Long("0" + sinComas(txtCar.getText())))) { //VALIDAR QUE EL CONCEPTO SEA VÁLIDO PARA EL EJERCICIO
                    oFocus = chEje;
                    alert("Validación de Periodos", "El concepto no es válido para este ejercicio.");
                    return;
                }
                if (!validaInformacion())
                    return;

                String sLinea = "";
                int i = 0;

                // The running total is updated from txtNet before any record is added.
                itemDatos oDatos = new itemDatos();
                //Obtiene el importe actualizado
                lblImporte.setText(importeTotal());
                lstDatos.add("" + chImp.getItem(chImp.getSelectedIndex()) + " ( " + chTipo.getItem(chTipo.getSelectedIndex()) + " )");
                sLinea = " " +
                        " Período: " + chPer.getItem(chPer.getSelectedIndex()) +
                        " de " + chEje.getItem(chEje.getSelectedIndex());
                if (chkEjeDos.getState() == true && chkT.getState() == true) {
                    sLinea += " (" + chkEjeDos.getLabel() + ")";
                }
                if (chkLiq.getState() == true && chkS.getState() == true) {
                    sLinea += " (" + chkLiq.getLabel() + ")";
                }
                lstDatos.add(sLinea);
                sLinea = "";
                // The concept-name record stores the table row as m_renglon, which
                // validaExclusion, ComparaT and Borrar Concepto read back.
                oDatos.cargaDatos(aImpuestosG[iRengActual][1],
                        aImpuestosG[iRengActual][traePosicion("Nombre del Concepto", 1)],
                        aImpuestosG[iRengActual][traePosicion("Nombre del Concepto", 1)],
                        "" + iRengActual, 0);
                vDatos.addElement(oDatos);

                oDatos = new itemDatos();
                sLinea = "Período: " + chPer.getItem(chPer.getSelectedIndex());
                if (chkEjeDos.getState() == true && chkT.getState() == true) {
                    sLinea += " (" + chkEjeDos.getLabel() + ")";
                }
                if (chkLiq.getState() == true && chkS.getState() == true) {
                    sLinea += " (" + chkLiq.getLabel() + ")";
                }
                // The period record's value is the numeric code from obtenPeriodo, for example 14.
                oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Período", 1)],
                        sLinea, obtenPeriodo(), "", 2);
                vDatos.addElement(oDatos);

                sLinea = "";
                // This blank display row pairs with the year record below, keeping row counts
                // equal between lstDatos and vDatos.
                lstDatos.add(sLinea);     // Añade una línea en blanco
                oDatos = new itemDatos();
                oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Ejercicio", 1)],
                        "Ejercicio: " + chEje.getItem(chEje.getSelectedIndex()),
                        chEje.getItem(chEje.getSelectedIndex()), "", 3);
                vDatos.addElement(oDatos);

                lstDatos.add(sLinea);
                oDatos = new itemDatos();
                // The value is the chTipo index + 1, so Normal is recorded as "1".
                oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Tipo de Pago", 1)],
                        "Tipo de Pago: " + chTipo.getItem(chTipo.getSelectedIndex()),
                        "" + (chTipo.getSelectedIndex() + 1), "", 4);
                vDatos.addElement(oDatos);

                if (!txtFecha.getText().equals("")) {
                    lstDatos.add("  Fecha del monto pagado con anterioridad: " + txtFecha.getText());
                    oDatos = new itemDatos();
                    sLinea = txtFecha.getText().trim();
                    // The date is stored as aaaammdd, taken from the dd/mm/aaaa text by position.
                    oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Fecha del pago realizado con anterioridad", 1)],
                            "Fecha del monto pagado con anterioridad:" + txtFecha.getText(),
                            sLinea.substring(6, 10) + sLinea.substring(3, 5) + sLinea.substring(0, 2),
                            "", 5);
                    vDatos.addElement(oDatos);
                }

                String sLinea1 = "";
                // Padding width for the amount rows: one more than the longest label that will be
                // shown.
                int iLargo = calculaLargo() + 1;                    // Longitud máxima entre Cargos y Abonos
                if (!txtCar.getText().trim().equals("")) {
                    sLinea1 = lblCar.getText();
                    for (i = sLinea1.length(); i < iLargo; i++)
                        sLinea1 += " ";
                    lstDatos.add("  " + sLinea1 + "         " + txtCar.getText());
                    oDatos = new itemDatos();
                    oDatos.cargaDatos(aCargosG[iRengActual][3],
                            lblCar.getText() + txtCar.getText(),
                            sinComas(txtCar.getText()), "", 7);
                    vDatos.addElement(oDatos);
                }

                if (!txtFav.getText().trim().equals("")) {
                    sLinea1 = lblFav.getText();
                    for (i = sLinea1.length(); i < iLargo; i++)
                        sLinea1 += " ";
                    lstDatos.add("  " + sLinea1 + "         " + txtFav.getText());
                    oDatos = new itemDatos();
                    oDatos.cargaDatos(aCargosG[iRengActual][2],
                            lblFav.getText() + txtFav.getText(),
                            sinComas(txtFav.getText()), "", 6);
                    vDatos.addElement(oDatos);
                }

                String sSeccion = "";
                itemCargoAbono iCA;
                // Two passes over the pending rows, charges first and then applications. Each pass
                // appends its total record when it reaches the last pending row, whether or not
                // that row was of its kind.
                for (int iSec = 1; iSec <= 2; iSec++) { // 1=Contribuciones 2=Aplicación de Formas de Pago
                    sSeccion = new Integer(iSec).toString().trim();
                    for (i = 0; i < vCargoAbono.size(); i++) {
                        iCA = (itemCargoAbono) vCargoAbono.elementAt(i);
                        //Se obtiene el renglon correspondiente a la sección
                        if (iCA.m_choice.equals(sSeccion)) {
                            // Charges keep the plain amount; applications are stored and shown in
                            // parentheses, for example value "(300)" and description
                            // "Compensaciones:(300)".
                            String sMonto = "";
                            sMonto = decimalFormat.format(new Long(iCA.m_monto).longValue());
                            oDatos = new itemDatos();
                            sLinea = iCA.m_desc;
                            for (int ii = sLinea.length(); ii < iLargo; ii++) {
                                sLinea += " ";
                            }
                            if (iSec == 1) {
                                lstDatos.add("  " + sLinea + "     " + sMonto);
                                oDatos.cargaDatos(iCA.m_cve, iCA.m_desc + ":" + sMonto, iCA.m_monto, "", iCA.m_orden);
                            } else {
                                lstDatos.add("  " + sLinea + " (" + sMonto + ")");
                                oDatos.cargaDatos(iCA.m_cve, iCA.m_desc + ":(" + sMonto + ")", "(" + iCA.m_monto + ")", "", iCA.m_orden);
                            }
                            vDatos.addElement(oDatos);
                        }
                        // Captura el Total de Cargos y Abonos
                        if (iSec == 1 && i == vCargoAbono.size() - 1) {
                            // Contribution total (order 11), written once the charge pass reaches
                            // the last pending row.
                            lstDatos.add("");
                            oDatos = new itemDatos();
                            oDatos.cargaDatos(aCargosG[iRengActual][1],
                                    aCargosG[0][1] + ":" + decimalFormat.format(totalContribuciones()),
                                    new Long(totalContribuciones()).toString(), "", 11);
                            vDatos.addElement(oDatos);
                            bContribuciones = true;
                        } else if (iSec == 2 && i == vCargoAbono.size() - 1) {
                            lstDatos.add("");
                            oDatos = new itemDatos();
                            oDatos.cargaDatos(aAplicacionesG[iRengActual][1],
                                    aAplicacionesG[0][1] + ":(" + decimalFormat.format(totalFormasPago()) + ")",
                                    "(" + new Long(totalFormasPago()).toString() + ")", "", 22);
                            vDatos.addElement(oDatos);
                            bAplicaciones = true;
                        }
                    }
                }
                // With no pending rows the passes never run, so both totals are added here
                // instead.
                if (!bContribuciones) { // Datos Nulos - Contribuciones
                    lstDatos.add("");
                    oDatos = new itemDatos();
                    oDatos.cargaDatos(aCargosG[iRengActual][1],
                            aCargosG[0][1] + ":" + decimalFormat.format(totalContribuciones()),
                            new Long(totalContribuciones()).toString(), "", 11);
                    vDatos.addElement(oDatos);
                }
                if (!bAplicaciones) { // Datos Nulos - Aplicación
                    lstDatos.add("");
                    oDatos = new itemDatos();
                    oDatos.cargaDatos(aAplicacionesG[iRengActual][1],
                            aAplicacionesG[0][1] + ":(" + decimalFormat.format(totalFormasPago()) + ")",
                            "(" + new Long(totalFormasPago()).toString() + ")", "", 22);
                    vDatos.addElement(oDatos);
                }

                // Cantidad a Cargo
                sLinea1 = "Cantidad a Cargo:";
                // Amount due is contributions minus applications, without the prior payment.
                for (i = sLinea1.length(); i < iLargo; i++) sLinea1 += " ";
                lstDatos.add("  " + sLinea1 + "         " + decimalFormat.format(finalCantidadCargo()));
                oDatos = new itemDatos();
                oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Cantidad a Cargo", 1)],
                        aImpuestosG[0][traePosicion("Cantidad a Cargo", 1)] + ":" +
                        decimalFormat.format(finalCantidadCargo()),
                        new Long(finalCantidadCargo()).toString(), "", 23);
                vDatos.addElement(oDatos);

                // Monto pagado con anterioridad
                if ((chTipo.getSelectedIndex() == 1 && (txtMon.getText().equals("") || txtMon.getText().equals("0")))
                        || (chTipo.getSelectedIndex() == 2 && txtMon.getText().equals("0"))) {
                    //Monto vacío o en cero: se muestra el campo y se añade con valor 0
                    sLinea1 = lblMon.getText();
                    // A Complementaria with an empty or "0" prior payment, or a Corrección Fiscal
                    // with "0", records an explicit zero. A Normal payment with an empty field
                    // records nothing.
                    for (i = sLinea1.length(); i < iLargo; i++) sLinea1 += " ";
                    lstDatos.add("  " + sLinea1 + "         0");
                    oDatos = new itemDatos();
                    oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Monto pagado con anterioridad", 1)],
                            lblMon.getText() + "0", "0", "", 21);
                    vDatos.addElement(oDatos);
                } else if (!txtMon.getText().equals("") && !txtMon.getText().equals("0")) {
                    sLinea1 = lblMon.getText();
                    for (i = sLinea1.length(); i < iLargo; i++) sLinea1 += " ";
                    lstDatos.add("  " + sLinea1 + "         " + txtMon.getText());  //$NON-NLS-1$
                    oDatos = new itemDatos();
                    oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Monto pagado con anterioridad", 1)],
                            lblMon.getText() + txtMon.getText(), sinComas(txtMon.getText()), "", 21);
                    vDatos.addElement(oDatos);
                }

                // Pago Indebido
                if (!txtPagoIndebido.getText().equals("") && !txtPagoIndebido.getText().equals("0")) {
                    sLinea1 = lblExc.getText();
                    for (i = sLinea1.length(); i < iLargo; i++) sLinea1 += " ";
                    lstDatos.add("  " + sLinea1 + "         " + txtPagoIndebido.getText());  //$NON-NLS-1$
                    oDatos = new itemDatos();
                    oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Cantidad a favor", 1)],
                            lblExc.getText() + txtPagoIndebido.getText(), sinComas(txtPagoIndebido.getText()), "", 26);
                    vDatos.addElement(oDatos);
                }

                //Importes con y sin la 1ra. parcialidad
                if (!txtConParcialidad.getText().equals("")) {
                    // Installment rows are added only when the fields hold text.
                    sLinea1 = "Importe de la 1ra. Parcialidad: ";
                    for (i = sLinea1.length(); i < iLargo; i++) sLinea1 += " ";
                    lstDatos.add("  " + sLinea1 + txtConParcialidad.getText());  //$NON-NLS-1$
                    oDatos = new itemDatos();
                    oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Importe de la 1ra. Parcialidad", 1)],
                            "Importe de la 1ra. Parcialidad:" + txtConParcialidad.getText(),
                            sinComas(txtConParcialidad.getText()), "", 24);
                    vDatos.addElement(oDatos);
                }
                if (!txtSinParcialidad.getText().equals("")) {
                    sLinea1 = "Importe sin la 1ra. Parcialidad: ";
                    for (i = sLinea1.length(); i < iLargo; i++) sLinea1 += " ";
                    lstDatos.add("  " + sLinea1 + txtSinParcialidad.getText());  //$NON-NLS-1$
                    oDatos = new itemDatos();
                    oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Importe sin la 1ra. Parcialidad", 1)],
                            "Importe sin la 1ra. Parcialidad:" + txtSinParcialidad.getText(),
                            sinComas(txtSinParcialidad.getText()), "", 25);
                    vDatos.addElement(oDatos);
                }

                lstDatos.add("");
                oDatos = new itemDatos();
                // The blank record (order −1) has an empty key and becomes element 0 of the
                // concept after sorting.
                oDatos.cargaDatos("", "", "", "", -1);
                vDatos.addElement(oDatos);

                sLinea1 = lblNet.getText();
                for (i = sLinea1.length(); i < iLargo; i++) sLinea1 += " ";
                lstDatos.add("  " + sLinea1 + "         " + decimalFormat.format(cantidadAPagar()));
                oDatos = new itemDatos();
                // The net is recorded as digits from cantidadAPagar, described as "Cantidad
                // Pagada".
                oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Cantidad a Pagar", 1)],
                        "Cantidad Pagada:" + decimalFormat.format(cantidadAPagar()),
                        "" + cantidadAPagar(), "", 27);
                vDatos.addElement(oDatos);

                // The duplicate key is registered only after every record is added.
                vConceptoPeriodo.addElement(sQuePaso);
                sLinea1 = "-------------------------------------------------------";
                lstDatos.add(sLinea1);
                oDatos = new itemDatos();
                // The closing record keeps the duplicate key in m_desc and the net text in
                // m_valor. Borrar Concepto uses both to drop the key and lower the running total;
                // "**" marks the end of the concept.
                oDatos.cargaDatos("", sQuePaso, txtNet.getText(), "**", 1000);
                vDatos.addElement(oDatos);

                // Reaching the limit disables Aceptar until a concept is removed or everything is
                // reset.
                iConceptoActual++;
                if (iConceptoActual == iMaxConceptos)
                    btAceptar.setEnabled(false);

                //Cargos y abonos
                lstCargoAbono.removeAll();
                // Pending rows belonged to the accepted concept and are discarded.
                vCargoAbono.removeAllElements();

                /* Inicializa los campos */
                limpiaCampos(false);
                // The same concept row stays selected, so the fields are re-derived for it.
                deshabilitaCampos();
                deshabilitaPeriodos();

                habilitaTipo(0);
                chTipo.select(0);
                mCarga_chCar(); //Inicial
                mCarga_chApp(); //Inicial
                chImp.requestFocus();
                // Identification fields are locked once a concept exists, keeping the header
                // consistent with the records.
                habilitaCabecera(false);

            } else if (sQuePaso.equals("Borrar Todo")) {    // Borrar Todo
                // After confirmation the form is reset the same way appEnviaDatos does after
                // building its strings.
                if (confirm("Confirmación.", "Se borrarán todos los conceptos y datos de\nidentificación capturados. ¿Desea continuar?")) {
                    oFocus = txtRfc;
                    iConceptoActual = 0;
                    btAceptar.setEnabled(true);
                    habilitaCabecera(true);
                    limpiaCampos(true);
                    estadoInicial(false);
                }
            } else if (sQuePaso.trim().equals("Borrar Concepto")) { // Borrar Concepto
                // The selection in lstDatos also indexes vDatos, since both have the same number
                // of rows.
                int iInicio = lstDatos.getSelectedIndex();
                int iFin = vDatos.size();
                String sRenglon = "";
                btBorraDatos.setEnabled(false);
                if (iInicio < 0) return;

                //El item seleccionado debe ser el nombre de un concepto: renglón no nulo, no vacío y distinto de "**"
                sRenglon = ((itemDatos) vDatos.elementAt(iInicio)).m_renglon;
                // Only a concept-name row can start a deletion.
                if (sRenglon == null || sRenglon.equals("**") || sRenglon.equals("")) return;
                iConceptoActual--;
                btAceptar.setEnabled(true);

                String sConceptoPeriodo = "";
                String sAPagar = "";
                int iBorrados = iInicio;
                //Elimina uno por uno los elementos del concepto
                while (iBorrados < iFin) {
                    // Removes records at the same index until the concept's closing record ("**"),
                    // which is removed too. Its key and net are kept for the steps below.
                    sRenglon = ((itemDatos) vDatos.elementAt(iInicio)).m_renglon;
                    if (sRenglon == null || !sRenglon.equals("**")) {
                        vDatos.removeElementAt(iInicio);
                        iBorrados++;
                    } else {
                        sConceptoPeriodo = ((itemDatos) vDatos.elementAt(iInicio)).m_desc;
                        sAPagar = ((itemDatos) vDatos.elementAt(iInicio)).m_valor;
                        vDatos.removeElementAt(iInicio);
                        iBorrados++;
                        break;
                    }
                }
                //Ubica la posicion en el vector de Conceptos-Periodo para borrarlo
                for (int iContador = 0; iContador < vConceptoPeriodo.size(); iContador++) {
                    // Removes one matching duplicate key so the same concept and period can be
                    // entered again.
                    if (vConceptoPeriodo.elementAt(iContador).equals(sConceptoPeriodo)) {
                        vConceptoPeriodo.removeElementAt(iContador);
                        break;
                    }
                }
                //Elimina los renglones del display del listBox
                iBorrados = iBorrados - iInicio;
                for (int i = 1; i <= iBorrados; i++) lstDatos.remove(iInicio);

                //Actualiza el importe total
                lblImporte.setText(actualizaImporteTotal(sAPagar));
            } else if (sQuePaso.equals("Continuar")) { // Botón Continuar
                //OCULTA ETIQUETA DE CARGOS Y ABONOS A CONCEPTOS
                lblSuprCargoAbono.setVisible(false);
                // Both RFC checks must pass; the first sets the person type that every list below
                // is filtered by.
                if (!Validacion()) return;
                if (!Validacion2()) return;
                // Unlocks capture, then shows the name fields for the person type.
                estadoInicial(true);
                habilitaTipoPersona();
                // iRengActual is still the header row; monthly periods need no concept flags, and
                // mCarga_chImp re-derives periods once a concept is loaded.
                populatePeriodo(PERIODO_MENSUAL);
                mCarga_chImpBase();
                mCarga_chImp();
                deshabilitaPeriodos();
                btBorraTodo.setEnabled(true);
                txtRfc.setEnabled(false);
                txtRfc2.setEnabled(false);
                // Focus goes to the first identification field of the person type.
                if (sTipoPersona.equals("F"))
                    txtPaterno.requestFocus();
                else
                    txtRazon.requestFocus();
            }
        }
    }//manejador botones

    // One captured value. m_renglon is the row index for a concept's first row, "**" for its
    // closing row, and "" otherwise. m_orden places the value in the output.
    //   manejo del listbox con la tabla auxiliar         //
    class itemDatos {

        /**
         * One record per display row. m_cve is the output key, m_desc the "label:shown value" text
         * for printing and XML, and m_valor the raw value (digits, or parentheses for
         * applications). m_renglon is the table row on a concept-name record, "**" on its closing
         * record and "" otherwise.
         */
        protected String m_cve = "";       // Clave del dato
        protected String m_desc = "";
        protected String m_valor = "";
        protected String m_renglon = "";
        protected int m_orden = 0;        // Orden conforme se incluyen los nodos
        /**
         * Group number set by appEnviaDatos, starting at 1; used with the concept row to order
         * groups.
         */
        public int m_captura = 0;

        protected void cargaDatos(String sCve, String sDesc, String sValor, String sRenglon, int iOrden) {
            m_cve = sCve;
            m_desc = sDesc;
            m_valor = sValor;
            m_renglon = sRenglon;
            m_orden = iOrden;
            m_captura = 0;
        }
    }

    // A pending charge or credit. m_choice is "1" for contributions or "2" for payment forms, and
    // m_monto holds digits without commas.
    // Estructuras
    /**
     * Clase que almacena un nodo cargo abono.
     */
    class itemCargoAbono {

        /**
         * m_cve is the table key of the charge or application, and m_orden the order number from
         * the column mapping in cMovimiento.
         */
        protected String m_cve = "";      // Clave del dato
        protected String m_desc = "";
        protected String m_choice = "";
        protected String m_monto = "";
        //   columna del cargo o abono, usada para ordenarlo
        protected int m_orden = 0;        // Orden conforme se incluyen los nodos

        protected void cargaDatos(String sCve, String sDesc, String sNo, String sMto, int iOrden) {
            m_cve = sCve;
            m_desc = sDesc;
            m_choice = sNo;
            m_monto = sMto;
            m_orden = iOrden;
        }
    }

	/* Funciones de validación */
	private boolean validaPeriodoElegible() {
		// Concept-specific period limits by table row and by the position of the chosen year in
		// chEje: row 9 monthly for física cannot use the first listed year, and row 9 bimonthly
		// needs the second year past the third bimester. Rows 21 and 36 trimestral and row 21
		// cuatrimestral are limited to the first year.
		boolean bResult = false;

		if (chkM.getState() && (iRengActual == 9)) {
			if (chEje.getSelectedIndex() == 0 && sTipoPersona.equals("F")) {
				alert("Validación de Periodos", "El concepto no es válido para este ejercicio.");
				return bResult;
			}
		}
		if (chkB.getState() && (iRengActual == 9)) {
			if ((chEje.getSelectedIndex() == 0) ||
				(chPer.getSelectedIndex()<=2 && chEje.getSelectedIndex()==1)) {
				alert("Validación de Periodos", "El concepto debe ser mayor al 3er. Bimestre del 2003.");
				return bResult;
			}
		}
		if (chkT.getState() && ((iRengActual == 36) || (iRengActual == 21 ))) {
			if (chEje.getSelectedIndex() > 0) {
				alert("Validación de Periodos", "El concepto en el Trimestre no es válido para este ejercicio.");
				return bResult;
			}
		}
		if (chkC.getState() && (iRengActual == 21)) {
			if (chEje.getSelectedIndex() >= 1) {
				alert("Validación de Periodos", "El concepto en el Cuatrimestre no es válido para este ejercicio.");
				return bResult;
			}
		}

		bResult = true;
		return bResult;
	}

	// Checks data in order: identification complete, cargo or favor above zero, applications not
	// above contributions. A non-Normal type then needs a valid installment when one was typed, a
	// date with any prior payment, and a prior payment with any date; Complementaria also requires
	// the amount. For Normal, only a typed installment is checked.
	private boolean validaInformacion() {
		boolean bValida = true;

		//Validaciones de cabecera
		if (validaCabecera() != 0) {
			alert("Validación", "Hacen falta datos de Identificación");
			bValida = false;
		}
		else if (bValida && (new Long("0" + sinComas(txtFav.getText())) <= 0) && (new Long("0" + sinComas(txtCar.getText())) <= 0) ) {//txtFav<=0 y txtCar<=0, entonces error
			if (txtFav.isEnabled()){
				oFocus = txtFav;
				alert("Validación", lblCar.getText() +" o " + lblFav.getText() + " debe ser mayor a cero ");
			}
			else {
				oFocus = txtCar;
				alert("Validación", lblCar.getText() + " debe ser mayor a cero ");
			}
			bValida = false;
		}
		else if (bValida && (totalFormasPago() > totalContribuciones()) ) {
			if (txtFav.isEnabled())
			{
				oFocus = txtFav;
			}
			else {
				oFocus = txtCar;
			}
			alert("Validación", "Los abonos no pueden ser mayores \n a los cargos.");
			bValida = false;
		}

		//Validación del tipo de pago
		else if (bValida && ((chTipo.getSelectedIndex() == 1 ) || (chTipo.getSelectedIndex() == 2 )) ) {
			// Si el dato con parcialidad está en blanco ó es = 0.00, entonces, debe estar capturado el monto que se
			//    calcula ó la fecha
			if ( ( ! txtConParcialidad.getText().trim().equals("")) && ( ! txtConParcialidad.getText().trim().equals("0")) ){
				// An installment at or above the computed amount is rejected and both installment
				// fields are cleared.
				if ( calculaConParcialidad() == false ) {
					txtSinParcialidad.setText("");
					txtConParcialidad.setText("");
					if ( txtMon.getText().trim().equals("") && (txtFecha.getText().trim().length() > 0 ) ) {
						oFocus = txtMon;
						alert("Validación", "Hacen falta datos para el tipo de pago.\n" + "(Monto Pagado con Anterioridad)");
						bValida = false;
					} else {
						alert("Error.", "El Dato no es válido, favor de revisar sus importes");
						bValida = false;
					}
					return bValida;
				}
			}
			String sFecha = txtFecha.getText().trim();
			if (bValida && (chTipo.getSelectedIndex()==1) && (txtMon.getText().trim().equals("")) ) {
				oFocus = txtMon;
				alert("Validación", "Hacen falta datos para el tipo de pago.\n" + "(Monto Pagado con Anterioridad)");
				return false;
			}
			else if (bValida && !txtMon.getText().trim().equals("")) {
		        if (sFecha.equals("")) {
					oFocus = txtFecha;
					alert("Validación", "Hacen falta datos para el tipo de pago.\n" + "(Fecha de Pago con Anterioridad)");
					bValida = false;
				}
				else {
					bValida = validaRangoFecha(sFecha, true);
				}
			}
			else if (bValida && sFecha.length()>0) {
				oFocus = txtMon;
				alert("Validación", "Hacen falta datos para el tipo de pago.\n" + "(Monto Pagado con Anterioridad)");
				bValida = false;
			}
		} else if (bValida && ( ! txtConParcialidad.getText().trim().equals("")) && ( ! txtConParcialidad.getText().trim().equals("0")) ){
			// Calcula el monto sin multa ni recargos
			if ( calculaConParcialidad() == false ) {
				oFocus = txtConParcialidad;
				txtSinParcialidad.setText("");
				alert("Error.", "El Dato no es válido, favor de revisar sus importes");
				bValida = false;
				return bValida;
			}
		}

		return bValida;
	}

	// Locks or unlocks RFC and the name fields of the current person type; the hidden set is left
	// as it was.
	private void habilitaCabecera(boolean bCab) {
		txtRfc.setEnabled(bCab);
		txtRfc2.setEnabled(bCab);
		if( sTipoPersona.equals("F") ) {
			txtPaterno.setEnabled(bCab);
			txtMaterno.setEnabled(bCab);
			txtNombre.setEnabled(bCab);
		}
		else if( sTipoPersona.equals("M") )
			txtRazon.setEnabled(bCab);
	}

	// Returns −1 and points oFocus at the first missing identification field, or at a name field
	// when the RFC and its confirmation differ; 0 means complete. The second surname is optional.
	private int validaCabecera() {
		//Validación Persona Física
		TextField tf=null;
		if (sTipoPersona.equals("F")) {
			if ( txtRfc.getText().trim().equals("") ) tf = txtRfc;
			else if ( txtRfc2.getText().trim().equals("")) tf = txtRfc2;
			else if ( txtPaterno.getText().trim().equals("")) tf = txtPaterno;
			else if ( txtNombre.getText().trim().equals("")) tf = txtNombre;
			else if ( !txtRfc2.getText().trim().equals(txtRfc.getText().trim()) ) tf = txtPaterno;
		}
		else if( sTipoPersona.equals("M") ) { //Validación de Persona Moral
			if ( txtRfc.getText().trim().equals("")) tf = txtRfc;
			else if (txtRfc2.getText().trim().equals("")) tf = txtRfc2;
			else if (txtRazon.getText().trim().equals("")) tf = txtRazon;
			else if ( !txtRfc2.getText().trim().equals(txtRfc.getText().trim()) ) tf = txtRazon;
		}

		if (tf != null) {
			oFocus = tf;
			tf=null;
			return -1;
		}

		return 0;
	}

    // Flag 1 returns true when the typed date is not after the server date. The server Calendar
    // keeps the current time of day while the typed date is set to midnight, so a date equal to
    // the server day still counts as not after it. Any other flag tests the typed date against the
    // fixed lower bound.
    private boolean fechaCorriente(String psFecha, int iFlag) {
        int iAnio = 0, iMes = 0, iDia = 0;

        Calendar dFechaUsuario = Calendar.getInstance();

		Calendar dFechaCorriente = obtenFechaServer();

        //Crea la fecha ingresada por el usuario
        iAnio = Integer.valueOf( psFecha.substring(6, 10) ).intValue();
        iMes = Integer.valueOf( psFecha.substring(3, 5) ).intValue() - 1;
        iDia = Integer.valueOf( psFecha.substring(0, 2) ).intValue();

        dFechaUsuario.clear();
        dFechaUsuario.set(iAnio, iMes, iDia);

		if (iFlag == 1) { // Fecha Actual
			// Valida que la fecha de pago no sea mayor a la fecha actual.
	        if (dFechaUsuario.before(dFechaCorriente) || dFechaUsuario.equals(dFechaCorriente)) {
	        	return true;
	        }
	        else {
	        	return false;
	        }
		}
		else { // Fecha de inicio de obligaciones
	        // Valida que en el modulo normal la fecha de pago no sea menor a 1 de Marzo del 2002
	        dFechaCorriente.clear();
	        // This branch returns true for dates before 1 Mar 2002.
	        dFechaCorriente.set(2002, Calendar.MARCH, 1);
	        return ((dFechaUsuario.before(dFechaCorriente)) ? true : false);
		}
    }

	// Parses FechaServer as day/month/year separated by '/', with digits of any length. A null
	// parameter falls back to the client date. The returned Calendar keeps the current time of
	// day, since only the date fields are set.
	private Calendar obtenFechaServer() {
        Calendar dFechaServer = Calendar.getInstance();

		if (sFechaServer != null)
		{
			String sDateServer = sFechaServer;
			int iFinal = 0;

			iFinal = sDateServer.indexOf("/");
			int iDia = Integer.valueOf(sDateServer.substring(0 , iFinal)).intValue();
			sDateServer = sDateServer.substring(iFinal+1);
			iFinal = sDateServer.indexOf("/");
			int iMes = Integer.valueOf(sDateServer.substring(0 , iFinal)).intValue();
			sDateServer = sDateServer.substring(iFinal+1);
			int iAnio = Integer.valueOf(sDateServer).intValue();

	        dFechaServer.set(iAnio, (iMes - 1), iDia);
		}

		return 	dFechaServer;

	}

	//Traer las posiciones de la columna según lo requiera
	private int traePosicion(String sConc, int iVal) {
		// Searches the header row of the table chosen by iVal (1 concepts, 2 charges, 3
		// applications) for a trimmed label. Example: "Recargos" in table 2 gives 5. An unknown
		// label returns the column count, one past the last column.
		int iCol=0;
		//Traer posición de columna para aImpuestoG según lo indica "iVal"
		if (iVal==1) {
			for(iCol=0; iCol<aImpuestosG[0].length; iCol++) {
				if( aImpuestosG[0][iCol].trim().equals(sConc.trim()) )
					break;
			}
		}
		//Traer posición de columna para aCargosG según lo indica "iVal"
		else if (iVal==2) {
			for(iCol=0; iCol<aCargosG[0].length; iCol++) {
				if( aCargosG[0][iCol].trim().equals(sConc.trim()) )
					break;
			}
		}
		//Traer posición de columna para aAplicacionesG según lo indica "iVal"
		else if (iVal==3) {
			for(iCol=0; iCol<aAplicacionesG[0].length; iCol++) {
				if( aAplicacionesG[0][iCol].trim().equals(sConc.trim()) )
					break;
			}
		}
		return iCol; //Regresa posición de columna según lo indique "iVal"
	}

	//Función para TextField txtSinParcialidad
	private long calculaMontos(String sVal) {

	    // "1" returns the cargo field plus every pending charge, and "2" returns the sum of
	    // pending applications. Example: cargo 1,000 and recargos 200 give 1,200 for "1";
	    // compensación 300 gives 300 for "2".
	    long      lgCal = 0;
	    itemCargoAbono    iCA = null;

		if (sVal.equals("1")) { //se utiliza por buscar el total de los cargos
			// txtCar
		    String sCar = "0" + sinComas(txtCar.getText());
			lgCal= Long.valueOf(sCar).longValue();
		}

	    try
	    {
			for (int i=0; i<vCargoAbono.size(); i++) {
				iCA = (itemCargoAbono) vCargoAbono.elementAt(i);
				//Se suma el monto de los conceptos según lo indique el parámetro "sVal"
				if (iCA.m_choice.trim().equals(sVal) ) {
					lgCal += Long.valueOf(iCA.m_monto ).longValue();
				}
			}
        }
		catch(NumberFormatException nfe)
		{
			alert("Error." , "Excepción al formatear un número.\n(" + nfe.getMessage() + ")");
			return 0;
		}

		iCA = null;
		return lgCal; //Regresa los montos según el concepto indique el parámetro "sval"
	}

	//Si el trimestre requiere, elimina año y mes
	// "A" hay que deshabilitar mes y año
	// "N"	Todos los tipos de persona deben llenar este campo
	// "P"	Personas Fisicas No Llenan
	// "S"	Las personas morales llenan la información
	private boolean validaTrimestre() {
		// Returns true, enabling 2º Ejercicio, only for a moral person whose concept has "A" or
		// "S" in the Trimestre column. Any value other than "N" collapses both period and year
		// lists to their first item.
		boolean bValida = false;
		int 	iCol=0;
		String 	sTrim=null;

		iCol = traePosicion("Trimestre", 1);
		sTrim = aImpuestosG[iRengActual][iCol].trim(); //Valor de columna de Impuesto para fila actual

		if ((sTrim.equals("A") || sTrim.equals("S") ) && sTipoPersona.equals("M")) { //Deshabilita mes y año y llena el período automáticamente
			bValida = true;
		}
		if(!sTrim.equals("N") )
		{
			eliminaItem(chPer);
			eliminaItem(chEje);
		}

		return bValida;

	}

	//Eliminar un determinado ítem
	private void eliminaItem(Choice chName)
	{
		// Removes every item after the first. It then selects the last item of the year list
		// whatever list was passed, so trimming periods also moves the year to the latest one.
		int iTam= chName.getItemCount();

		for (int i = 1; i < iTam ; i++)
		{
			//eliminar ítem
			chName.remove(1);
		}

		chEje.select(chEje.countItems()-1);

	}

	//Si el cuatrimestre requiere, elimina año y mes
	private void validaCuatrimestre() {
		// Física concepts marked "P" for cuatrimestre keep only the first cuatrimestre.
		int 	iCol=0;
		String 	sTrim=null;

		iCol = traePosicion("Cuatrimestre", 1);
		sTrim = aImpuestosG[iRengActual][iCol].trim();

		if (sTrim.equals("P") && sTipoPersona.equals("F"))
		{
			eliminaItem(chPer);
		}

	}

	//llena el choice de chEje
	private void populaEjercicio(String sPeriodo)
	{
		// Lists years from the fixed first year up to the server year and selects the last. For
		// the rolling semesters, from August to December the list runs one year further.
		int iAnioActual=0;

		if (sPeriodo.equals(PERIODO_SEMESTRALB))
		{
			// From August to December, "SB" lists the next year as well.
			if ( (obtenFechaServer().get(Calendar.MONTH)>=Calendar.AUGUST) && (obtenFechaServer().get(Calendar.MONTH)<=Calendar.DECEMBER) )
			{
				iAnioActual = obtenFechaServer().get(Calendar.YEAR) +1;
			}
			else {
				iAnioActual = obtenFechaServer().get(Calendar.YEAR);
			}
		}
		else
		{
			iAnioActual = obtenFechaServer().get(Calendar.YEAR);
		}

		chEje.removeAll();

		for (int i=2002; i<=iAnioActual; i++)
		{
			chEje.add("" + i);
		}
		chEje.select(chEje.countItems()-1); //seleccione el último ítem.

	}

	// Vigencia holds two digits counted from the fixed first year: "00" allows only that first
	// year, and a null cell allows any year. The start and end years are stored for the messages
	// in perValidacionUno and perValidacionDos.
	private boolean anioVigenciaDeConcepto() {
		int 	iCol=0;
		String 	sVigencia=null;
		boolean bOk = false;

		iCol = traePosicion("Vigencia", 1);
		sVigencia = aImpuestosG[iRengActual][iCol];

		if ( sVigencia != null) {
			//Primer dígito = índice de inicio de vigencia (0=2002, 1=2003, etc.)
			//Segundo dígito = índice de fin de vigencia
			iVigIni = 2002 + convierteAInt( sVigencia.substring(0, 1) );
			iVigFin = 2002 + convierteAInt( sVigencia.substring(1, 2) );

			int iVigSel = convierteAInt( chEje.getItem( chEje.getSelectedIndex() ) );

			if ((iVigSel >= iVigIni) && (iVigSel <= iVigFin)) {
				bOk = true;//bOk = Cumple el rango de vigencia
			}
		}
		else {
			bOk = true;//bOk = Cumple el rango de vigencia
		}

		return bOk;
	}

	//valida el rango de períodos permisibles.
	private boolean validaPeriodos() {

		// Turns the chosen period into start and end dates as aaaamm01 text and passes them on.
		// Trimestral "0406" in year Y gives Y0401 and Y0601. "1003" wraps, giving (Y−1)1001 and
		// Y0301 with bMismoAnio false. "0000" skips the check.
		boolean bMismoAnio = true 		;
		boolean bMismoMes = false		;
		boolean bValida = false 		;
		String  sPerVariable =	aPeriodosG[aCtrlPeriodo[chPer.getSelectedIndex()]][3]	;
		String  sPerVIni = sPerVariable.substring(0, 2);
		String  sPerVFin = sPerVariable.substring(2, 4);
		int 	iEjeActual = convierteAInt( chEje.getItem( chEje.getSelectedIndex() ) );
		int 	iEjeAnterior = iEjeActual - 1;

		if (convierteAInt(sPerVariable) != 0) {
			if (convierteAInt(sPerVIni) <= convierteAInt(sPerVFin)) {
				if ( convierteAInt(sPerVIni) ==  convierteAInt(sPerVFin)) {
					bMismoMes = true;
				}
				sPerVIni = iEjeActual + sPerVIni + "01";
				sPerVFin = iEjeActual + sPerVFin + "01";
			}
			else {
				//el período abarca el ejercicio anterior y el seleccionado
				sPerVIni = iEjeAnterior + sPerVIni + "01";
				sPerVFin = iEjeActual + sPerVFin + "01";
				bMismoAnio = false;
			}
			bValida = perValidacionUno(sPerVIni, sPerVFin, bMismoAnio, bMismoMes);
		}
		else {
			bValida = true;
		}

		return bValida;
	}

	// No fallback: text that is not a number throws NumberFormatException to the caller.
	private int convierteAInt(String sConv) {
		int iConv = 0;
		iConv = Integer.valueOf(sConv).intValue();
		return iConv;
	}

	// Rejects periods that start too early. Within the concept's vigencia the limit is March of
	// the first year for single months and January of that year for longer periods. Outside the
	// vigencia both limits are January of the vigencia start. A period crossing two exercises is
	// judged by its end date. Passing periods go on to perValidacionDos; failing ones get a
	// message with the limit month and year.
	private boolean perValidacionUno(String sIni, String sFin, boolean bAnioActual, boolean bMensual) {
		boolean bPerValida 		= false;
		boolean bPasa 			= true;
		Calendar calFecInf 		= Calendar.getInstance();
		Calendar calFecSup 		= Calendar.getInstance();
		Calendar calFecIni 		= Calendar.getInstance();
		Calendar calFecIniPer 	= Calendar.getInstance();
		// Limpia los campos de las fechas
		calFecInf.clear();
		calFecSup.clear();
		calFecIni.clear();
		calFecIniPer.clear();

		//Convierte fechas String a fecha Calendar
		//Convierte el inicio del período seleccionado en fecha Calendar
		calFecInf.set(  convierteAInt(sIni.substring(0, 4))  ,  (  convierteAInt(sIni.substring(4, 6))  - 1)  ,  convierteAInt(sIni.substring(6, 8))  );
		//Convierte el fin del período seleccionado en fecha Calendar
		calFecSup.set(  convierteAInt(sFin.substring(0, 4))  ,  (  convierteAInt(sFin.substring(4, 6))  - 1)  ,  convierteAInt(sFin.substring(6, 8))  );

		if (anioVigenciaDeConcepto()==false ) {
			//Toma el 1 de enero del año de inicio de vigencia del concepto
			calFecIni.set(  iVigIni , Calendar.JANUARY , 1  );
			calFecIniPer.set(  iVigIni ,  Calendar.JANUARY ,	1  );
		}
		else {
			//Toma el 1 de marzo de 2002 para meses y el 1 de enero de 2002 para períodos
			calFecIni.set( 2002, Calendar.MARCH, 1  );
			calFecIniPer.set(  2002, Calendar.JANUARY, 1  );
		}

		//Compara período inicial seleccionado contra la fecha inicial permitida
		if(bAnioActual==true) {
			if (bMensual==true) {
				if(calFecInf.before( calFecIni ) )
					bPasa = false;
			} else
			if (calFecInf.before( calFecIniPer )) {
				bPasa = false;
			}
		} // Si el período abarca dos ejercicios, tomará la fecha final del período seleccionado
		else
			if( calFecSup.before(calFecIni) )
				bPasa = false;

		//Pasa futuras validaciones
		if(bPasa) {
			bPerValida = perValidacionDos( calFecInf, calFecSup, bAnioActual, bMensual );
		}
		else {
			//El período seleccionado no debe ser menor a la fecha inicial permitida
			String sMes = "";
			sMes = "" + (calFecIni.get(Calendar.MONTH) + 1);
			sMes = ((sMes.length()==1) ? "0" + sMes : sMes) ;
			oFocus = chPer;
			if((bMensual)){
				alert("Error.", "El Mes seleccionado no debe ser menor a "+sMes+"/"+calFecIni.get(Calendar.YEAR));
			}
			else{
				alert("Error.", "El Período seleccionado no debe ser menor a "+sMes+"/"+calFecIniPer.get(Calendar.YEAR));
			}
		}

		return bPerValida;

	}

	// Rejects periods in the future, then periods beyond the concept's vigencia. Month values
	// compare as year*100 + 0-based month. A single month is judged by its end, and longer or
	// wrapping periods by their start; the current month itself is allowed. Returns true only when
	// neither rejection applies.
	private boolean perValidacionDos(Calendar calFecInf, Calendar calFecSup, boolean bAnioAct, boolean bMM) {
		boolean bPasa = false;
		Calendar calFecAct = obtenFechaServer();
		if (bAnioAct) { // El período está dentro de un mismo ejercicio.
			if (bMM) { // El período es de un solo mes
				if (fechaAInt(calFecSup)>fechaAInt(calFecAct)) { // Compara período seleccionado contra la fecha actual.
					bPasa = true;
				}
			}
			else { // El período abarca varios meses
				if (fechaAInt(calFecInf)>fechaAInt(calFecAct)) { // Compara período seleccionado contra la fecha actual.
					bPasa = true;
				}
			}
		} else { // El período abarca dos ejercicios.
			if (fechaAInt(calFecInf)>fechaAInt(calFecAct)) { // Compara período seleccionado contra la fecha actual.
				bPasa = true;
			}
		}

		if (bPasa) { // El período seleccionado no puede ser mayor al período actual.
			oFocus = chPer;
			alert("Error.", "El mes o período seleccionado no debe ser mayor al mes o período actual.");
		} else {
			if (anioVigenciaDeConcepto()==false) { //El concepto se puede calcular hasta el ejercicio indicado
				bPasa = true;
				oFocus = chPer;
				alert("Error.", "El mes o período seleccionado solo es vigente hasta el ejercicio: " + iVigFin + ".");
			}
		}

		return !bPasa;
	}

	// Joins year and 0-based month, padding one digit: March of year Y gives "Y02", read as an
	// int.
	private int  fechaAInt(Calendar calInt) {
		int iExp = 0;
		String sAnio = "" + calInt.get(Calendar.YEAR);
		String sMes = "" + calInt.get(Calendar.MONTH);
		sMes = ((sMes.length()==1) ? "0" + sMes : sMes);
		iExp = Integer.valueOf(sAnio + sMes).intValue();
		return iExp;
	}

	// Controla si el usuario pueda interactuar con cualquier objeto del applet ó no.
	private void estadoInicial(boolean bEdo){
		this.txtRazon.setEnabled(bEdo);
		this.txtPaterno.setEnabled(bEdo);
		this.txtMaterno.setEnabled(bEdo);
		this.txtNombre.setEnabled(bEdo);
		this.chImpBase.setEnabled(bEdo);

		this.chImp.setEnabled(bEdo);
		this.chPer.setEnabled(bEdo);
		this.chEje.setEnabled(bEdo);
		this.chkEjeDos.setEnabled(bEdo);
		this.chkM.setEnabled(bEdo);
		this.chkB.setEnabled(bEdo);
		this.chkT.setEnabled(bEdo);
		this.chkC.setEnabled(bEdo);
		this.chkS.setEnabled(bEdo);
		this.chkLiq.setEnabled(bEdo);
		this.chTipo.setEnabled(bEdo);
		this.txtCar.setEnabled(bEdo);
		this.txtFav.setEnabled(bEdo);
		this.chCar.setEnabled(bEdo);
		this.txtCarg.setEnabled(bEdo);
		this.chApp.setEnabled(bEdo);
		this.txtApp.setEnabled(bEdo);
		this.txtMon.setEnabled(bEdo);
		this.txtFecha.setEnabled(bEdo);
		this.txtConParcialidad.setEnabled(bEdo);
		this.btAceptar.setEnabled(bEdo);

		this.lblRazon.setEnabled(bEdo);
		this.lblRazon2.setEnabled(bEdo);
		this.lblPaterno.setEnabled(bEdo);
		this.lblMaterno.setEnabled(bEdo);
		this.lblNom.setEnabled(bEdo);
		this.lblCar.setEnabled(bEdo);
		this.lblImp.setEnabled(bEdo);
		this.lblCarg.setEnabled(bEdo);
		this.lblApp.setEnabled(bEdo);

		this.lblTotEfecPag.setEnabled(bEdo);

		this.lblTipo.setEnabled(bEdo);
		this.lblFav.setEnabled(bEdo);
		this.lblExc.setEnabled(bEdo);
		this.lblMon.setEnabled(bEdo);
		this.lblNet.setEnabled(bEdo);
		this.lblFecha.setEnabled(bEdo);
		this.lblDetalle.setEnabled(bEdo);
		this.lblVersion.setEnabled(bEdo);
		this.lblEje.setEnabled(bEdo);
		this.lblPeriodo.setEnabled(bEdo);
		this.lblImporte.setEnabled(bEdo);

		this.lblSinParcialidad.setEnabled(bEdo);
		this.lblConParcialidad.setEnabled(bEdo);

		this.lstCargoAbono.setEnabled(bEdo);
		this.lstDatos.setEnabled(bEdo);
		this.btRfc.setEnabled(!bEdo);

		this.oFocus      = null;
		this.oFocusC     = null;
}

	// Permite obtener el valor mas grande de una etiqueta de acuerdo al impuesto seleccionado.
	private int calculaLargo(){
		// Longest label among the rows Aceptar Concepto will show, mirroring the same conditions
		// it uses, so every amount starts in one column. The amount-due and net labels always
		// count.
		int iMax = 0;
		String sDesc = "";

		if(!this.txtCar.getText().trim().equals("")){
			sDesc = lblCar.getText();
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		}
		if(!this.txtFav.getText().trim().equals("")){
			sDesc = lblFav.getText();
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		}
		for(int i=0;i< this.vCargoAbono.size();i++){
			itemCargoAbono iCA = (itemCargoAbono) this.vCargoAbono.elementAt(i);
			sDesc = iCA.m_desc;
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
			iCA  = null;
		}
		sDesc = "Cantidad a Cargo:";
		iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		// Mostrar descripcion de Monto.
		if( (chTipo.getSelectedIndex()==1 && (txtMon.getText().equals("")
				|| txtMon.getText().equals("0"))) || (chTipo.getSelectedIndex()==2 && txtMon.getText().equals("0")) ){
			sDesc = lblMon.getText();
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		}else
			if(!(txtMon.getText().equals("") || txtMon.getText().equals("0"))){
			sDesc = lblMon.getText();
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		}
		if(!(txtPagoIndebido.getText().equals("") || txtPagoIndebido.getText().equals("0"))){
			sDesc = lblExc.getText();
			iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		}
		sDesc = lblNet.getText();
		iMax = (sDesc.length()>iMax ? sDesc.length() : iMax);
		return iMax;
	}

	// Permite arrojar un mensaje de alerta con el resultado de las operaciones.
	private void alert(String title, String message) {
		// Shows a modal message. bAlert blocks listeners and nested dialogs while it is open, and
		// the applet is disabled meanwhile. The nearest parent Frame is found by walking up the
		// containers. A second call during a dialog returns at once. After closing, focus goes to
		// oFocus, which is then cleared.
		if(bAlert)
			return;
		bAlert = true;
		this.setEnabled(false);

		// Look for the parent frame.
		Container parent = this.getParent();
		while(!(parent instanceof Frame) && (parent != null)){
			parent = parent.getParent();
		}

		Alert alert = new Alert((Frame)parent, title, message, "Aceptar");
		alert.setVisible(true);

		this.setEnabled(true);
		bAlert = false;

		if(oFocus != null){
			oFocus.requestFocus();
			oFocus = null;
		}
	}

	// Permite mostrar un mensaje de confirmacion y devuelve la respuesta del usuario.
	private boolean confirm(String title, String message) {
		// Same as alert with Aceptar and Cancelar buttons. It returns true for Aceptar, returns
		// false without a dialog when one is already open, and refocuses oFocusC afterwards.
		if(bAlert)
			return false;
		bAlert = true;
		this.setEnabled(false);

		// Look for the parent frame.
		Container parent = this.getParent();
		while(!(parent instanceof Frame) && (parent != null)){
			parent = parent.getParent();
		}

		Alert alert = new Alert((Frame)parent, title, message, "Aceptar", "Cancelar");
		alert.setVisible(true);

		this.setEnabled(true);
		bAlert = false;

		if(oFocusC != null){
			oFocusC.requestFocus();
			oFocusC = null;
		}
		return alert.getResult();
	}

	// Permite realizar la validacion del calculo del Monto Parcialidad.
	private boolean calculaConParcialidad(){
		// An installment is valid when it is above zero and below contributions minus applications
		// minus the prior payment. With 1,200 − 300 − 0 = 900, 500 passes and 900 fails.
		boolean bOk = false;
		long lgConPar   = 0;
		long lgMon		= 0;
		long lgCalculo  = 0;

		String sCp = "0" + sinComas(txtConParcialidad.getText());
		String sMon = "0" + sinComas(txtMon.getText());

		try{
			lgMon		= Long.valueOf(sMon.trim()).longValue();
			lgConPar	= Long.valueOf(sCp.trim()).longValue();
			lgCalculo 	= totalContribuciones() - totalFormasPago()-lgMon;
			// Lo capturado debe ser positivo y menor que el calculo obtenido.
			if( lgConPar > 0 && lgConPar < lgCalculo ){
				bOk = true;
			}
			return bOk;
		}
		catch(NumberFormatException nfe){
			alert("Error.", "Excepci\u00f3n al formatear un n\u00famero.\n(" + nfe.getMessage() + ")");
			return false;
		}
	}

	// Remainder after the installment: 900 − 500 = 400, returned as "400" without commas. It is
	// "0" when no installment was typed or nothing remains.
	private String calculaSinParcialidad(){
		long lgConPar 	= 0;
		long lgMon		= 0;
		long lgCalculo 	= 0;

		String sCp 		= "0";
		String sCalculo = "0";
		String sMon 	= "0" + sinComas(txtMon.getText());
		try{
			sCp += sinComas(txtConParcialidad.getText());
		 	lgMon		= Long.valueOf(sMon.trim()).longValue();
			lgConPar 	= Long.valueOf(sCp.trim()).longValue();
			lgCalculo 	= totalContribuciones() - totalFormasPago()-lgMon-lgConPar;
			// Solo queda remanente si hay parcialidad capturada y el calculo es positivo.
			if((lgConPar > 0 && lgCalculo > 0)){
				sCalculo = decimalFormat.format(lgCalculo);
				sCp = sCalculo;
			}else
				sCp="0";
		}
		catch(NumberFormatException nfe){
			alert("Error.", "Excepci\u00f3n al formatear un n\u00famero.\n(" + nfe.getMessage() + ")");
			return "0";
		}
		return sinComas(sCp);
	}

	// Actualiza los montos con y sin parcialidad y el pago neto.
		private void actualizaParcialidad(TextField tf){
			// A valid installment puts the remainder in the "sin parcialidad" field and shows the
			// installment itself as the amount to pay. An invalid one larger than the net, or
			// zero, clears the remainder and restores the full net. The passed field's text is
			// only tested for emptiness.
			String sConPar 	= "" + tf.getText();
			if(!sConPar.trim().equals("")){
				if(calculaConParcialidad()){
					String sParcialSin =  calculaSinParcialidad();
					if(Long.valueOf(sParcialSin.trim()).longValue()>0){
						long l = 0L;
						l = Long.valueOf(sParcialSin.trim()).longValue();
						this.txtSinParcialidad.setText(decimalFormat.format(l));
						this.txtNet.setText(decimalFormat.format(Long.valueOf(sinComas("0"+this.txtConParcialidad.getText().trim())).longValue()));
					}else{
						this.txtSinParcialidad.setText("");
					}
				}else{
					if((Long.valueOf(sinComas(pagoNeto())).longValue()<Long.valueOf(sinComas("0"+this.txtConParcialidad.getText().trim())).longValue()) || (Long.valueOf(sinComas("0"+this.txtConParcialidad.getText().trim())).longValue()==0)){
						this.txtSinParcialidad.setText("");
						this.txtNet.setText(pagoNeto());
					}
				}
			} else if(Long.valueOf(sinComas("0"+this.txtConParcialidad.getText().trim())).longValue()==0)
				this.txtSinParcialidad.setText("");
	}

	/**
	 * This class is a Dialog box that will display any Confirm or Information messages passed to it.
	 */
	class Alert extends Dialog  implements ActionListener {

		/**
		 * button2 stays null in the one-button form; result is true for button 1 and false for any
		 * other button.
		 */
		Button button1 = null;
		Button button2 = null;
		boolean result = true;

		/**
		 * Modal, so setVisible(true) in alert and confirm does not return until a button hides the
		 * dialog.
		 */
		public Alert(Frame theFrame, String title, String message, String button1Label) {
			super(theFrame, title, true);
			initWindow(message, button1Label, null);
		}

		public Alert(Frame theFrame, String title, String message, String button1Label, String button2Label) {
			super(theFrame, title, true);
			initWindow(message, button1Label, button2Label);
		}

		/**
		 * Each line of the message separated by '\n' becomes its own label in a one-column grid.
		 * The packed dialog is centred on the screen.
		 */
		public void initWindow(String message, String button1Label, String button2Label) {
			Label label = null;
			StringTokenizer st = new StringTokenizer(message, "\n", false);
			Panel pc = new Panel();
			Panel ps = new Panel();
			Font   sysFont = new Font("Dialog", Font.PLAIN, 14);

			((BorderLayout)getLayout()).setHgap(5);

			pc.setLayout(new GridLayout(0,1));
			while(st.hasMoreTokens()) {
				label = new Label(st.nextToken());
				label.setFont(sysFont);
				pc.add(label);
			}
			ps.setLayout(new FlowLayout());

			button1 = new Button(button1Label);
			button1.addActionListener(this);
			ps.add(button1);

			if(button2Label != null) {
				button2 = new Button(button2Label);
				button2.addActionListener(this);
				ps.add(button2);
			}
			this.add("East", new Panel());
			this.add("West", new Panel());
			this.add("Center", pc);
			this.add("South", ps);
			this.pack();

			Toolkit tk = this.getToolkit();
			int w1 = tk.getScreenSize().width;
			int h1 = tk.getScreenSize().height;
			int w2 = this.getSize().width;
			int h2 = this.getSize().height;

			this.setLocation((w1-w2)/2, (h1-h2)/2);
		}

		/**
		 * Any button hides the dialog, which lets the blocked setVisible call return; the result
		 * records which one was pressed.
		 */
		public void actionPerformed(ActionEvent event) {
			Object source = event.getSource();

			if(source == button1){
				this.result = true;
			}else{
				this.result = false;
			}
			this.setVisible(false);
		}

		public boolean getResult() {
			return result;
		}
	}

	//***M\u00e9todo que se encarga de formatear los datos***//
	public String getXMLFormat(String VALUE) {
		// Replaces each character found in UNICODE with the entry at the same index of XML_UNICODE
		// and copies others as they are, so the two tables must stay the same length and order.
		// Example: "Razón & Cía." becomes "Raz&#xf3;n &amp; C&#xed;a&#x2e;". Null gives null.
		if(VALUE != null) {
			StringBuffer XML_VALUE = new StringBuffer();
			for(int Cont1 = 0; Cont1 < VALUE.length(); Cont1++) {
				if(this.isCharacterAccept(VALUE.charAt(Cont1), this.UNICODE)) {
					for(int Cont2 = 0; Cont2 < this.UNICODE.length; Cont2++) {
						if(VALUE.charAt(Cont1) == this.UNICODE[Cont2])
							XML_VALUE.append(this.XML_UNICODE[Cont2]);
					}
				}
				else
					XML_VALUE.append(VALUE.charAt(Cont1));
			}
			return XML_VALUE.toString();
		}
		return null;
	}

	//***M\u00e9todo para conocer los caracteres v\u00e1lidos por el programa***//
	public boolean isCharacterAccept(char VALUE, char[] CHAR_VALUES) {
		// Linear membership test; a null or empty table matches nothing.
		if((CHAR_VALUES != null) && (CHAR_VALUES.length != 0)) {
			for(int Cont1 = 0; Cont1 < CHAR_VALUES.length; Cont1++)
				if(VALUE == CHAR_VALUES[Cont1])
					return true;
			return false;
		}
		return false;
	}

	//***M\u00e9todo para eliminar cierto car\u00e1cter de la informaci\u00f3n a introducir***//
	public String removeSpecifiedCharacter(String VALUE, char CHAR_VALUE) {
		// Splitting on the character and joining the pieces drops every occurrence: "(1,200)" with
		// '(' gives "1,200)", so callers run it once for each parenthesis.
		if(VALUE != null) {
			StringTokenizer STokenizer = new StringTokenizer(VALUE, CHAR_VALUE + "");
			StringBuffer SBuffer = new StringBuffer();
			while(STokenizer.hasMoreTokens()){
				SBuffer.append(STokenizer.nextToken());
			}
			return SBuffer.toString();
		}
		return null;
	}
}//class AppImpuesto
