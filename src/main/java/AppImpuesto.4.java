import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Applet for capturing a tax payment. Amounts are kept as whole numbers in long values and shown
 * through decimalFormat.
 */
public class AppImpuesto extends Applet {

    /**
     * Static, so every instance loaded by the same class loader shares one value. Only "F" and "M"
     * add name rows to the header. Any other value leaves the name rows out.
     */
    private static String sTipoPersona = "M";
    private int iRengActual = 0;
    private Vector vConceptoPeriodo = new Vector(10,10);
    private Vector vDatos = new Vector(100,10);
    private Vector vCargoAbono = new Vector(10,10);
    /**
     * Maps each chPer index to its row in aPeriodosG. It must be allocated with enough slots
     * before populatePeriodo runs, or that method fails on a null or short array. Slots past the
     * current item count keep values from earlier calls.
     */
    private int [] aCtrlPeriodo = null;

    // declaracion de objetos
    private TextField txtRfc = new TextField(),
                      txtRazon = new TextField(),
                      txtPaterno = new TextField(),
                      txtMaterno = new TextField(),
                      txtNombre = new TextField(),
                      txtRfc2 = new TextField(),
                      txtFecha = new TextField(),
                      txtFav = new TextField(),
                      txtMon = new TextField(),
                      txtNet = new TextField(),
                      txtCar = new TextField(),
                      txtConParcialidad = new TextField(),
                      txtSinParcialidad = new TextField();

    private Choice chImp = new Choice(),
                   chImpBase = new Choice(),
                   chPer = new Choice(),
                   chTipo = new Choice(),
                   chEje = new Choice(),
                   chCar = new Choice(),
                   chApp = new Choice();

    private Checkbox chkM = new Checkbox("Mensual", cbg, true),
                     chkB = new Checkbox("Bimestral", cbg, false),
                     chkT = new Checkbox("Trimestral", cbg, false),
                     chkC = new Checkbox("Cuatrimestral", cbg, false),
                     chkS = new Checkbox("Semestral", cbg, false),
                     chkLiq = new Checkbox(),
                     chkEjeDos = new Checkbox();

    private Label lblImporte = new Label();
    private Button btBorraTodo = new Button();
    private Button btBorraDatos = new Button();
    private List lstDatos = new ListaDatos();
    private List lstCargoAbono = new List();
    private DecimalFormat decimalFormat = new DecimalFormat();

    private void populatePeriodo(String sPer){

        boolean bLiq = false;
        boolean bEje2 = false;
        
        //actualiza la lista de Periodos
        chPer.removeAll();
        int iPos = 0;
        for (int i = 0; i < aPeriodosG.length; i++) {
            // iterando para saber cuales conceptos pueden estar en el choice
            if (aPeriodosG[i][2].equals(sPer)){
                chPer.addItem(aPeriodosG[i][1]);
                //Agrega el control de la clave en su posicion valida en el arreglo de los periodos
                aCtrlPeriodo[iPos] = i;
                iPos++;
            }
        }

        populaEjercicio(sPer);

        if (sPer.equals("TT"))              {bEje2 = validaTrimestre();}
        else{
            if ((sPer.equals("SA"))||(sPer.equals("SB"))){
            
                // Only "SA" clears chkLiq here. Under "SB" a previous check survives unless the
                // flags force it on.
                if (sPer.equals("SA")){chkLiq.setState(false);}
                
                int iColPeriodos;
                if (sTipoPersona.equals("F")) iColPeriodos = traePosicion("PeriodosF",1);
                else iColPeriodos = traePosicion("PeriodosM",1);

                // The periods flag string needs at least six characters after trim. Position 5
                // marks the second semiannual form and position 4 the first. With "M" and both
                // flags set, the user may toggle chkLiq. With only position 5 set, chkLiq is
                // forced on and stays disabled. Under "F" it is never enabled.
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
            else if (sPer.equals("CC"))     {validaCuatrimestre();}
                else if (sPer.equals("EE")) {eliminaItem(chEje);}
        }

        // Outside the semiannual codes the liquidation box is always cleared.
        if (((sPer.equals("SA"))||(sPer.equals("SB")))==false) chkLiq.setState(false);        
        
        chkLiq.setEnabled(bLiq);
        
        chkEjeDos.setEnabled(bEje2);        
        // chkEjeDos can be enabled only for "TT", through validaTrimestre, and is cleared for
        // every other code.
        if (sPer.equals("TT")==false) chkEjeDos.setState(false) ;

    }

    private void limpiaCampos(boolean bOk){

        // select(0) needs chPer and chEje to hold at least one item.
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

        // These checkboxes share a CheckboxGroup, so after deshabilitaPeriodos at most one stays
        // checked. It is the last flagged one in S, C, T, B, M order, which is the shortest
        // period. "SB" is never chosen here, because chkS is checked only for flag 4.
        deshabilitaPeriodos();
        if ((chkM.isEnabled()==false)&&
            (chkB.isEnabled()==false)&&
            (chkT.isEnabled()==false)&&
            (chkC.isEnabled()==false)&&
            (chkS.isEnabled()==false)){
            // With no period allowed at all, only the "EE" list is offered.
            chkM.setState(true);
            populatePeriodo("EE");
        }
        else{
            if (chkS.getState())  populatePeriodo("SA");
            if (chkC.getState())  populatePeriodo("CC");
            if (chkT.getState())  populatePeriodo("TT");
            if (chkB.getState())  populatePeriodo("BB");
            if (chkM.getState())  populatePeriodo("MM");
        }

        // bOk true also discards the taxpayer data, the captured rows and the tax lists. With
        // false these are kept.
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
        vDatos = new Vector(100,10);
        vCargoAbono = new Vector(10,10);
        vConceptoPeriodo = new Vector(10,10);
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

    /**
     * iVal 3 builds XML. Any other value builds "label<sep>value|" text with the label taken from
     * aCabeceraG[row][iVal]. Only iVal 1 uses sSeparador and the comma-free amount. The others use
     * ":" and the amount as displayed.
     */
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
            // VALOR carries plain digits, for example "1,250" becomes "1250". VALORIMPRESION keeps
            // the displayed form.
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
            sRetorno = sRetorno + aCabeceraG[6][iVal];
            if (iVal == 1)    sRetorno = sRetorno + sSeparador + sinComas(lblImporte.getText()) + "|";
            else              sRetorno = sRetorno + ":" + lblImporte.getText() + "|";
        }
        return sRetorno;
    }

    /**
     * Matches on the period description, and the last matching row wins. Integer.valueOf drops
     * leading zeros, so "03" gives "3". A non-numeric key throws, and no match returns "".
     */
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
        // The leading "0" makes a blank field parse as 0. For example "1,250" gives "01250", which
        // parses to 1250. Decimals or a minus sign fail to parse, so the user sees an alert and
        // the method returns 0.
        String sCp = "0"+sinComas(txtNet.getText());

        try{
            lgCant = Long.valueOf(sCp.trim()).longValue();
        }catch(NumberFormatException nfe){
            alert("Error.","Excepción al formatear un número.\n" + "(" + nfe.getMessage() +")");
            return 0;
        }
        return lgCant;
    }

    private long validaCantidadCargo(){

        long lgValida = 0;
        String sMo = "0"+sinComas(txtMon.getText());

        try{
            // Remaining charge = contributions - (payments + txtMon). For example 1000 - (300 +
            // 200) = 500. A negative result means more was paid than owed.
            lgValida = totalContribuciones()-(totalFormasPago()+Long.valueOf(sMo.trim()).longValue());
        }catch(NumberFormatException nfe){
            alert("Error.","Excepción al formatear un número.\n" + "(" + nfe.getMessage() +")");
            return 0;
        }
        return lgValida;
    }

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

    private long pagoDeLoIndebido(){

        long lgVal = 0;

        lgVal = validaCantidadCargo();
        // Overpayment counts only when chTipo is not its first entry. For example -150 gives 150.
        // Every other case gives 0.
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

    /**
     * Removes every comma after trimming. The appended comma makes the loop copy the final
     * segment, so "1,234,567" gives "1234567" and "" gives "". Dots and inner spaces are kept.
     */
    private String sinComas(String sCad){
    
        String sCa = sCad.trim()+",", sSinC="";
        int indice = 0;
        
        for (;sCa.indexOf(",") >= 0;){
            indice = sCa.indexOf(",");
            sSinC = sSinC+(sCa.substring(0,indice));
            sCa = sCa.substring(indice+1,sCa.length()); 
        }
        return sSinC;
    }

    private String pagoNeto(){

        long lgNeto = 0;
        String sPn = "";

        lgNeto = validaCantidadCargo();

        // With the first chTipo entry a negative balance is shown as is. Otherwise it is clamped
        // to 0.
        if ((chTipo.getSelectedIndex()!=0)&&(lgNeto < 0)) lgNeto = 0;

        // Uses the default locale pattern. sinComas undoes the formatting only where the grouping
        // separator is a comma.
        sPn = decimalFormat.format(lgNeto);

        // Called for its side effects, and the result is ignored.
        if (habilitaParcialidades(lgNeto)) {}

        return sPn;
    }

    private String importeTotal(){

        long lgTotal = 0;
        String sTot = "";
        String sN = "0"+sinComas(txtNet.getText());
        String sI = "0"+sinComas(lblImporte.getText());

        try{
            // For example a label of "1,000" plus a net of "250" gives 1250, shown as "1,250".
            lgTotal = (Long.valueOf(sI.trim()).longValue() + Long.valueOf(sN.trim()).longValue());
            sTot = decimalFormat.format(lgTotal);
        }catch(NumberFormatException nfe){
            alert("Error.","Excepción al formatear un número.\n" + "(" + nfe.getMessage() +")");
            return "0";
        }
        return sTot;
    }

    private String actualizaImporteTotal(String sValorBorrado){

        long lgTotal = 0;
        String sTot = "";
        String sN = "0" + sinComas(sValorBorrado);
        String sI = "0" + sinComas(lblImporte.getText());

        try{
            // Subtracts a deleted row's amount from the running total shown in lblImporte.
            lgTotal = (Long.valueOf(sI.trim()).longValue()-Long.valueOf(sN.trim()).longValue());
            sTot = decimalFormat.format(lgTotal);
        }catch(NumberFormatException nfe){
            alert("Error.","Excepción al formatear un número.\n" + "(" + nfe.getMessage() +")");
            return "0";
        }
        return sTot;
    }

    private void deshabilitaCampos() {
        // A non-null column 2 in the current charge row enables txtFav, and column 3 enables
        // txtCar. Disabled fields are greyed.
        if (aCargosG[iRengActual][2] != null) {
            txtFav.setEnabled(true);
            txtFav.setBackground(Color.white);
        }
        else {
            txtFav.setEnabled(false);
            txtFav.setBackground(new Color(165, 165, 165));
        }

        if (aCargosG[iRengActual][3] != null) {
            txtCar.setEnabled(true);
            txtCar.setBackground(Color.white);
        }
        else {
            txtCar.setEnabled(false);
            txtCar.setBackground(new Color(165, 165, 165));
        }

        // The clear-all button is enabled here but never disabled.
        if (vDatos.size()>=1) btBorraTodo.setEnabled(true);
    }

    private void deshabilitaPeriodos() {

        int iColPeriodos = 0;
        if (sTipoPersona.equals("F")) iColPeriodos = traePosicion("PeriodosF",1);
        else iColPeriodos = traePosicion("PeriodosM",1);

        String sPeriodos = (aImpuestosG[iRengActual][iColPeriodos]).trim();

            // Flag positions 0 to 5 stand for monthly, bimonthly, quarterly, four-monthly and two
            // semiannual forms. Semiannual is enabled by either of the last two but pre-checked
            // only by position 4.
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

}
