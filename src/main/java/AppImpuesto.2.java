import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Vector;

/**
 * En esta clase se diseña el applet para impuestos
 */
public class AppImpuesto extends Applet{

    //Lista con tamaño preferido fijo
    class ListaDatos extends List{
      /**
       * The width is fixed at 350 whatever the list holds. The same instance is always returned,
       * so a caller that changes it changes this list's reported size.
       */
      Dimension ds=new Dimension(350,10);
      public Dimension getPreferredSize(){
        return ds;
      }

      /**
       * The deprecated AWT size method returns the same value, so either call path gives the same
       * layout.
       */
      public Dimension preferredSize(){
        return ds;
      }
    }


    /**
     * Each row holds a period code, a label, a two-letter group key and a start and end month as
     * MMMM, e.g. "0709" is July to September. Rows are grouped by key, not sorted by code, so the
     * bimonthly rows 036-041 come before 013. In the SB group the end month can be earlier than
     * the start, so "0801" runs from August to January. The EE row uses "0000" and names no
     * months.
     */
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

    /**
     * Row 0 is a header ("cve", "Descripción"), so data begins at row 1. Column 0 is the row
     * index, column 1 the key and column 2 the label.
     */
    private String [][]aCabeceraG = { { "0","cve","Descripción" },
                                      { "1","10001","R.F.C." },
                                      { "2","10003","Apellido Paterno" },
                                      { "3","10004","Apellido Materno" },
                                      { "4","10005","Nombre" },
                                      { "5","10006","Denominación o Razón Social" },
                                      { "6","10017","Total efectivamente pagado" },
                                     };

    /**
     * Row 0 is a header row. Column 0 repeats the row index, and there is no separate key column.
     */
    private String [][]aTipoImpG =  { { "0","Descripción" },
                                      { "1","Impuesto Sobre la Renta" },
                                      { "2","Impuesto al Activo" },
                                      { "3","Impuesto al Valor Agregado" },
                                      { "4","Impuesto Especial Sobre Producción y Servicios" },
                                      { "5","Impuesto Sustitutivo del Crédito al Salario" },
                                      { "6","Impuesto a la Venta de Bienes y Servicios Suntuarios" }
                                    };

    /**
     * Row 0 is a header row. The key in column 1 ("0" to "2") is one less than the row index in
     * column 0.
     */
    private String [][]aTipoPagoG = { { "0","cve","Descripción" },
                                      { "1","0","Normal" },
                                      { "2","1","Complementaria" },
                                      { "3","2","Corrección Fiscal" },
                                     };

    //Variables dinamicas
    private Vector vDatos=new Vector(100,10);
    private Vector vCargoAbono=new Vector(10,10);
    /**
     * Both arrays stay null until assigned, so indexing them first throws NullPointerException.
     */
    private int aConceptoPersona[]=null;
    private int aCtrlPeriodo[]=null;

    private TextField txtRfc=new TextField();
    private TextField txtRazon=new TextField();
    private TextField txtPaterno=new TextField();
    private TextField txtMaterno=new TextField();
    private TextField txtNombre=new TextField();
    private TextField txtRfc2=new TextField();
    private TextField txtFecha=new TextField();
    private TextField txtCarg=new TextField();
    private TextField txtApp=new TextField();
    private TextField txtPagoIndebido=new TextField();
    private TextField txtFav=new TextField();
    private TextField txtMon=new TextField();
    private TextField txtNet=new TextField();
    private TextField txtCar=new TextField();
    private TextField txtConParcialidad=new TextField();
    private TextField txtSinParcialidad=new TextField();

    private Choice chImp=new Choice();
    private Choice chImpBase=new Choice();
    private Choice chPer=new Choice();
    private Choice chTipo=new Choice();
    private Choice chEje=new Choice();
    private Choice chCar=new Choice();
    private Choice chApp=new Choice();

    /**
     * All five checkboxes share one group, so only one can be selected at a time. Mensual starts
     * selected.
     */
    private CheckboxGroup cbg=new CheckboxGroup();
    private Checkbox chkM=new Checkbox("Mensual",cbg,true);
    private Checkbox chkB=new Checkbox("Bimestral",cbg,false);
    private Checkbox chkT=new Checkbox("Trimestral",cbg,false);
    private Checkbox chkC=new Checkbox("Cuatrimestral",cbg,false);
    private Checkbox chkS=new Checkbox("Semestral",cbg,false);
    private Checkbox chkLiq=new Checkbox();
    private Checkbox chkEjeDos=new Checkbox();

    private Label lblRfc=new Label();
    private Label lblRazon=new Label();
    private Label lblRazon2=new Label();
    private Label lblPaterno=new Label();
    private Label lblMaterno=new Label();
    private Label lblNom=new Label();
    private Label lblRfc2=new Label();
    private Label lblFecha=new Label();
    private Label lblApp=new Label();
    private Label lblExc=new Label();
    private Label lblFav=new Label();
    private Label lblMon=new Label();
    private Label lblNet=new Label();
    private Label lblCar=new Label();
    private Label lblCarg=new Label();
    private Label lblImp=new Label();
    private Label lblEje=new Label();
    private Label lblPeriodo=new Label();
    private Label lblTotEfecPag=new Label();
    private Label lblImporte=new Label();
    private Label lblTipo=new Label();
    private Label lblDetalle=new Label();
    private Label lblSuprCargoAbono=new Label();
    private Label lblVersion=new Label();
    private Label lblConParcialidad=new Label();
    private Label lblSinParcialidad=new Label();

    private Button btAceptar=new Button();
    private Button btBorraTodo=new Button();
    private Button btBorraDatos=new Button();
    private Button btRfc=new Button();

    private Component oFocus=null;
    private Component oFocusC=null;

    /**
     * Only this list has the fixed preferred size, while lstCargoAbono sizes itself normally.
     */
    private List lstDatos=new ListaDatos();
    private List lstCargoAbono=new List();

    private int iVigIni;
    private int iVigFin;
    private DecimalFormat decimalFormat = new DecimalFormat();
    private DecimalFormatSymbols dfs;

    /**
     * Any exception from mInit is printed and swallowed, so the applet stays loaded with whatever
     * UI was built before the failure.
     */
    public void init(){
      try{
        mInit();
      }
      catch (Exception e){
        e.printStackTrace();
      }
   }

 }
