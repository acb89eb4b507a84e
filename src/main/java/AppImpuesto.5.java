import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppImpuesto extends Applet {

  // Variables de Sincronización con JavaScript
  private static String sTipoPersona = "M";
  private int iRengActual = 0; //Renglón actual del contenedor
  private int iRengActualBase = 0; //Renglón actual del contenedor de la base
  private int iConceptoActual = 0; //Contador de conceptos del actual
  private String sImpresion = ""; //Cadena con la información para impresión
  private String sCadenaOriginal = ""; //Cadena original
  private String sXML = "*"; //Cadena con la información para el XML

  private boolean bAlert = false; //El Applet envía un mensaje a JS.

  private String[][] aTipoPagoG = new String[][]{
                                   {"0", "cve", "Descripci\u00f3n"},
                                   {"1", "0", "Normal"},
                                   {"2", "1", "Complementaria"},
                                   {"3", "2", "Correcci\u00f3n Fiscal"},
                                 };

  private Vector vDatos = new Vector(100, 10);
  private Vector vCargoAbono = new Vector(10, 10);
  private int[] aConceptoPersona = null; //Contiene posiciones de los datos por persona.
  private int[] aCtrlPeriodo = null;
  private TextField txtRfc = new TextField();
  private TextField txtRazon = new TextField();
  private TextField txtPaterno = new TextField();
  private TextField txtMaterno = new TextField();
  private TextField txtNombre = new TextField();
  private TextField txtCarg = new TextField();
  private TextField txtApp = new TextField();
  private TextField txtPagoIndebido = new TextField();
  private TextField txtConParcialidad = new TextField();
  private TextField txtSinParcialidad = new TextField();
  private Choice chImp = new Choice();
  private Choice chImpBase = new Choice();
  private Choice chPer = new Choice();
  private Choice chTipo = new Choice();
  private Choice chEje = new Choice();
  private Choice chCar = new Choice();
  private Choice chApp = new Choice();
  private Checkbox chkM = new Checkbox("Mensual", cbg, true);
  private Checkbox chkT = new Checkbox("Trimestral", cbg, false);
  private Checkbox chkC = new Checkbox("Cuatrimestral", cbg, false);
  private Checkbox chkS = new Checkbox("Semestral", cbg, false);
  private Checkbox chkLiq = new Checkbox();
  private Label lblRazon = new Label();
  private Label lblRazon2 = new Label();
  private Label lblPaterno = new Label();
  private Label lblMaterno = new Label();
  private Label lblNom = new Label();
  private Label lblImporte = new Label();
  private Label lblConParcialidad = new Label();
  private Label lblSinParcialidad = new Label();
  private Button btAceptar = new Button();
  private List lstCargoAbono = new List();
  private DecimalFormat decimalFormat = new DecimalFormat();

  class itemDatos {
    protected String m_cve = "";
    protected String m_desc = "";
    protected String m_valor = "";
    protected String m_renglon = "";
    protected int m_orden = 0;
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

  class itemCargoAbono {
    protected String m_cve = "";
    protected String m_desc = "";
    protected String m_choice = "";
    protected String m_monto = "";
    protected int m_orden = 0;

    protected void cargaDatos(String sCve, String sDesc, String sNo, String sMto, int iOrden) {
      m_cve = sCve;
      m_desc = sDesc;
      m_choice = sNo;
      m_monto = sMto;
      m_orden = iOrden;
    }
  }

  /**
   * Enables or grays the first-installment fields for the current row, frequency and period.
   */
  private boolean habilitaParcialidades(long lgNet) {
    boolean bEdo = false;

    if( ((iRengActual >= 12 && iRengActual <= 18) || (iRengActual >= 21 && iRengActual <= 32) || (iRengActual == 34) ||
        (iRengActual == 37) || (iRengActual == 39) || (iRengActual == 40)) && lgNet > 0 ) {
      if( chkM.getState() ) {
        // && binds tighter than ||, so this is (period > 1 and ejercicio 0) or (period < 2 and
        // ejercicio 1) or row 22.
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
      // Rows outside the listed ranges, and listed rows with lgNet <= 0, come here. They enable
      // only if the tax has a value in the "Importe sin la 1ra. Parcialidad" column, the server
      // year is at least 2003, and lgNet > 0.
      if( aImpuestosG[iRengActual][traePosicion("Importe sin la 1ra. Parcialidad", 1)] != null && ((obtenFechaServer()).get(Calendar.YEAR)) >= 2003 ) {
        if( lgNet > 0 ) {
          bEdo = true;
        }
      }
    }

    lblSinParcialidad.setEnabled(bEdo);
    lblConParcialidad.setEnabled(bEdo);
    txtConParcialidad.setEnabled(bEdo);

    if( bEdo ) {
      txtConParcialidad.setBackground(Color.white);
    }
    else {
      txtConParcialidad.setBackground(new Color(165, 165, 165));
      txtConParcialidad.setText("");
      //Por si se borro lo que estaba dentro del campo de SinParcialidades
      txtSinParcialidad.setText("");
      // The fields are already grayed and cleared, yet true is returned. So the method returns
      // true on every path, and only the fields' enabled state tells the two cases apart.
      bEdo = true;
    }

    return bEdo;
  }

  /**
   * "M" shows the razón social fields and hides the name fields; any other value does the reverse.
   * All text is cleared either way.
   */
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

  /**
   * Only 1 and 2 take the enabled branch. Any other value, including the 0 used after reloading
   * concepts, takes the gray one.
   */
  private void habilitaTipo( int ival ) {

    if( ival == 1 || ival == 2 )
      deshabNormal(true, Color.white);
    else
      deshabNormal(false, new Color(165, 165, 165));
  }


  private void mCargalstCargoAbono(itemCargoAbono oCargoA) {
    vCargoAbono.addElement(oCargoA);

    String sMonto = decimalFormat.format(Long.valueOf(oCargoA.m_monto).longValue());
    String sDesc = oCargoA.m_desc;

    // Descriptions are padded to 44 characters so that amounts line up in the list.
    for( int i = sDesc.length(); i < 44; i++ ) {
      sDesc = sDesc + " ";
    }
    // A choice of 1 lists the amount plainly; any other value encloses it in parentheses.
    // Non-numeric m_monto or m_choice throws NumberFormatException after the item is already in
    // vCargoAbono.
    if( Integer.valueOf(oCargoA.m_choice).intValue() == 1 ) {
      lstCargoAbono.add((sDesc + "     " + sMonto));
    }
    else {
      lstCargoAbono.add((sDesc + " (" + sMonto + ")"));
    }
    txtPagoIndebido.setText("" + decimalFormat.format(pagoDeLoIndebido()));

    //Para que cuando se borre o se agregue un concepto en Cargo o Abono se actualice el importe de la Primera Parcialidad
    if( txtConParcialidad.isEnabled() )
      actualizaParcialidad(txtConParcialidad);
  }

  /**
   * iChoice 1 removes from cargos; any other value removes from aplicaciones. Emptying a choice
   * disables it together with its field.
   */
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

  private void mCarga_chCar() {
    int iColBusca = 0;
    iColBusca = traePosicion("Parte Actualizada", 2);

    chCar.removeAll();
    for( int iCol = iColBusca; iCol < aCargosG[0].length; iCol++ ) {
      if( aCargosG[iRengActual][iCol] != null ) {
        // The last column is only offered when chTipo index 2 (Corrección Fiscal) is selected.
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

  private void mCarga_chApp() {
    int iColBusca = 0;
    iColBusca = traePosicion("Total de aplicaciones", 3);
    chApp.removeAll();

    // The pre-increment starts after the "Total de aplicaciones" column, so that column is never
    // offered.
    for( int iCol = ++iColBusca; iCol < aAplicacionesG[0].length; iCol++ ) {
      if( aAplicacionesG[iRengActual][iCol] != null ) {
        chApp.add(aAplicacionesG[0][iCol]);
      }
    }

    chApp.setEnabled(true);
    txtApp.setEnabled(true);
    txtApp.setBackground(Color.white);
  }

  private void mCarga_chImpBase() {
    Vector vImpBase = new Vector();
    int iTipoImp = 0;
    int iTipoPersona = 0;

    iTipoImp = traePosicion("TipoImp", 1);
    iTipoPersona = traePosicion("TipoPersona", 1);

    chImpBase.removeAll();
    for( int iRen = 0; iRen < aImpuestosG.length; iRen++ ) {
      // Rows marked "A" apply to both person types. vImpBase keeps each tax type only once, in
      // order of first appearance.
      if( (aImpuestosG[iRen][iTipoPersona].equals("A") ||
           aImpuestosG[iRen][iTipoPersona].equals(sTipoPersona))
           && vImpBase.indexOf(aImpuestosG[iRen][iTipoImp]) == -1 ) {
        vImpBase.addElement(aImpuestosG[iRen][iTipoImp]);
        chImpBase.add(aTipoImpG[Integer.valueOf(aImpuestosG[iRen][iTipoImp]).intValue()][1]);
      }
    }

    // If no row matches, select(0) and elementAt(0) throw.
    chImpBase.select(0);
    iRengActualBase = Integer.valueOf((String)vImpBase.elementAt(0)).intValue();
    vImpBase = null;
  }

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
        // This maps each chImp index to its row in aImpuestosG. It cannot overflow because it is
        // sized to aImpuestosG.length in cargaArreglos, which must run first.
        aConceptoPersona[iTmp] = iRen;
        iTmp++;
      }
    }
    chImp.select(0);
    iRengActual = aConceptoPersona[chImp.getSelectedIndex()];

    // This is reset before mCarga_chCar, because the cargo list depends on the selected chTipo
    // index.
    chTipo.select(0);
    mCarga_chCar();
    mCarga_chApp();

    lstCargoAbono.removeAll();
    vCargoAbono.removeAllElements();

    limpiaCampos(false);
    deshabilitaCampos();
    deshabilitaPeriodos();
    habilitaTipo(0);
  }

  private void cargaArreglos() {
    //Genera el arreglo para agilizar el recorrido de Concepto
    aConceptoPersona = new int[aImpuestosG.length];
    aCtrlPeriodo = new int[aPeriodosG.length];

    chTipo.add(aTipoPagoG[1][2]);
    chTipo.add(aTipoPagoG[2][2]);
    chTipo.add(aTipoPagoG[3][2]);
    // The table is dropped after use, so a second call throws NullPointerException. Row 0 is a
    // header and is skipped, leaving chTipo indexes 0 to 2.
    aTipoPagoG = null;
  }

  public String appEnviaDatos() {
    String sDato = "";
    String sImprime = "";
    String sValorTmp = ""; //Contiene el valor a evaluar si está entre parentesis
    String sSeparador = "=";
    String sFechaMonto = "";

    // A pending alert takes priority over data. Then an empty vDatos answers "EOF|". In both cases
    // sXML is reset to "*" and the other strings are not rebuilt.
    if( bAlert ) {
      sDato = "MSG|";
      sImpresion = "MSG|";
      sXML = "*";
      return (sDato);
    }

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
    boolean bIgnora = false; //Ignora los datos de impuestos

    for( int i = 0; i < vDatos.size(); i++ ) {
      oDatos = (itemDatos)vDatos.elementAt(i);
      bIgnora = false;
      if( oDatos.m_cve.length() > 0 ) {
        for( int ii = 0; ii < aImpuestosG.length; ii++ ) {
          // Entries whose clave matches a tax key in column 1 stay out of the data string but
          // still go to the print string.
          if( aImpuestosG[ii][1].equals(oDatos.m_cve) ) {
            bIgnora = true;
            break;
          }
        }

        if( !bIgnora ) {
          // Only the first and last characters are removed, so "(1,250)" becomes "1,250". This
          // assumes the closing parenthesis is last.
          sValorTmp = oDatos.m_valor;
          //Si el valor está entre paréntesis se lo quita
          if( !sValorTmp.equals("") && sValorTmp.substring(0,1).equals("(") ) {
            sValorTmp = sValorTmp.substring(1, sValorTmp.length() - 1);
          }
          sDato += oDatos.m_cve + sSeparador + sValorTmp + "|"; //Valor sin paréntesis
        }

        // The orden 5 description is held back and printed just before the orden 21 one. Both are
        // excluded from the general print line below, together with 11 and 22.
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
      oDatos = (itemDatos)vDatos.elementAt(i);
      oDatos.m_captura = iCaptura;
      vOriginal.addElement(oDatos);
      // An orden of 1000 closes a capture group: the group is sorted by m_orden and stored.
      // Entries after the last 1000 are never added to vOriginalTotal, so they are left out of the
      // original string and the XML.
      if( oDatos.m_orden == 1000 ) {
        iCaptura++;
        QuickSort(vOriginal, 0, vOriginal.size() - 1);
        vOriginalTotal.addElement(vOriginal);
        vOriginal = null;
        vOriginal = new Vector(20, 1);
      }
    }

    QuickSortT(vOriginalTotal, 0, vOriginalTotal.size() - 1);

    // recorrido por todos las capturas
    for( int i = 0; i < vOriginalTotal.size(); i++ ) {
      Vector vTmp = (Vector)vOriginalTotal.elementAt(i);
      //recorrido del ordenamiento por renglón
      for( int ii = 0; ii < vTmp.size(); ii++ ) {
        oDatos = (itemDatos)vTmp.elementAt(ii);
        //Solo se incluyen los que están en cadena original
        if( oDatos.m_cve.length() > 0 && oDatos.m_orden > 0 ) {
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

      if( Cont1 == 0 )
        sXML += "<CONCEPTOS>";
      else if( Cont1 > 0 )
        sXML += "</CONCEPTOS><CONCEPTOS>";

      // The loop stops one short of the end, so each group's last element, normally the orden 1000
      // closer after sorting, is never written to XML. Index 0 is skipped as well.
      for( int Cont2 = 0; Cont2 < Temp.size() - 1; Cont2++ ) {
        Datos = (itemDatos) Temp.elementAt(Cont2);

        // Index 1 yields only the clave and its print value.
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
              // The description is split on ':' into label/value pairs and the last pair wins.
              // With an odd number of tokens, nextToken throws NoSuchElementException. For
              // example, "Impuesto a cargo:1,250" gives Descripcion "Impuesto a cargo" and
              // ValorImpresion "1,250".
              while (STokenizer.hasMoreTokens()) {
                Descripcion = STokenizer.nextToken();
                ValorImpresion = STokenizer.nextToken();
              }
              //Si el valor está entre paréntesis se lo quita
              Valor = Datos.m_valor;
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

    // Both fixed concepts are appended to the last group before the closing tags.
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

    // substring drops the trailing '|'. If no entry qualified, the string is empty and
    // substring(0, -1) throws. The result has the form
    // "||10001=<rfc>|10017=<importe>|20001=|...|<entries>|30003=|30004=||".
    sCadenaOriginal = "||10001=" + txtRfc.getText() + "|10017=" + sinComas(lblImporte.getText()) +
                      "|20001=|20002=|40002=|40003=|" + sCadenaOriginal.substring(0, sCadenaOriginal.length() - 1) +
                      "|30003=|" +
                      "30004=||";

    vOriginalTotal = null;
    iConceptoActual = 0;
    btAceptar.setEnabled(true);
    habilitaCabecera(true);
    limpiaCampos(true);
    estadoInicial(false);

    return (sDato);
  }

  /**
   * These getters return what the last appEnviaDatos call built; before any call, the XML is "*".
   */
  public String appEnviaImpresion() {
    return (sImpresion);
  }

  public String appEnviaCadOriginal() {
    return (sCadenaOriginal);
  }

  public String appEnviaCadXML() {
    return (sXML);
  }

  /**
   * Hoare-style partition on m_orden. It is not stable, so entries with equal orden may change
   * places.
   */
  private void QuickSort( Vector vOriginal, int lo0, int hi0 ) {

    int lo = lo0;
    int hi = hi0;
    itemDatos mid = new itemDatos();
    int index = 0;

    if( hi0 > lo0 ) {

      // mid holds the element itself rather than its index, so swaps do not change the pivot
      // value.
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

  private void swap( Vector vOriginal, int i, int j ) {

    itemDatos T = new itemDatos();
    T = (itemDatos)vOriginal.elementAt(i);
    vOriginal.setElementAt((itemDatos)vOriginal.elementAt(j), i);
    vOriginal.setElementAt(T, j);
  }

  /**
   * Returns -1, 0 or 1 by m_orden alone.
   */
  private int Compara( itemDatos a1, itemDatos a2 ) {
    int iRet = 0;

    if( a1.m_orden < a2.m_orden )
      iRet = -1;

    if( a1.m_orden > a2.m_orden )
      iRet = 1;

    return iRet;
  }
}
