import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Impuesto
 *
 * Applet para el cálculo de impuestos
 *
 */
@SuppressWarnings({"UnusedDeclaration", "deprecation", "WeakerAccess"})
public class AppImpuesto extends Applet {

    // Static, so the person type is shared by every instance loaded by the same class loader.
    private static String sTipoPersona = "M";
    private int iRengActual = 0;
    private int iMaxConceptos = 0;
    private int iConceptoActual = 0;
    // Holds one concept-period-exercise key per accepted concept, used to reject duplicates and
    // removed by "Borrar Concepto".
    private Vector vConceptoPeriodo = new Vector<>(10, 10);
    private boolean bAlert = false;
    // Row-for-row parallel to lstDatos. Any row added to one without the other breaks deletion by
    // selected index.
    private Vector vDatos = new Vector<>(100, 10);
    private Vector vCargoAbono = new Vector<>(10, 10);
    private int[] aConceptoPersona = null;
    private TextField txtRfc = new TextField();
    private TextField txtRazon = new TextField();
    private TextField txtPaterno = new TextField();
    private TextField txtRfc2 = new TextField();
    private TextField txtFecha = new TextField();
    private TextField txtPagoIndebido = new TextField();
    private TextField txtFav = new TextField();
    private TextField txtMon = new TextField();
    private TextField txtNet = new TextField();
    private TextField txtCar = new TextField();
    private TextField txtConParcialidad = new TextField();
    private TextField txtSinParcialidad = new TextField();
    private Choice chImp = new Choice();
    private Choice chPer = new Choice();
    private Choice chTipo = new Choice();
    private Choice chEje = new Choice();
    private Checkbox chkT = new Checkbox("Trimestral", cbg, false);
    private Checkbox chkS = new Checkbox("Semestral", cbg, false);
    private Checkbox chkLiq = new Checkbox();
    private Checkbox chkEjeDos = new Checkbox();
    private Label lblExc = new Label();
    private Label lblFav = new Label();
    private Label lblMon = new Label();
    private Label lblNet = new Label();
    private Label lblCar = new Label();
    private Label lblImporte = new Label();
    private Label lblSuprCargoAbono = new Label();
    private Button btAceptar = new Button();
    private Button btBorraTodo = new Button();
    private Button btBorraDatos = new Button();
    private Component oFocus = null;
    private List lstDatos = new ListaDatos();
    private List lstCargoAbono = new List();
    private DecimalFormat decimalFormat = new DecimalFormat();

    class cManejadorBotones implements ActionListener {
        @SuppressWarnings("StringConcatenationMissingWhitespace")
        public void actionPerformed(ActionEvent ev) {
            String sQuePaso = "";
            boolean bContribuciones = false;
            boolean bAplicaciones = false;

            sQuePaso = ev.getActionCommand();
            sQuePaso = sQuePaso.trim();
            if (sQuePaso.equals("Aceptar Concepto")) {  // Aceptar Concepto con copia a listbox
                if (bAlert)
                    return;

                if (iConceptoActual >= iMaxConceptos) {
                    oFocus = btAceptar;
                    alert("Aviso.", "Solo se permite la captura\nde " + iMaxConceptos + " Conceptos.");
                    return;
                }
                // The returned value is a row of aImpuestosG, or -1 when no accepted concept
                // excludes this one.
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
                for (int iConceptos = 0; iConceptos < vConceptoPeriodo.size(); iConceptos++) {
                    String aux = ((String) vConceptoPeriodo.elementAt(iConceptos));
                    if (aux.equals(sQuePaso)) {
                        oFocus = chImp;
                        alert("Validación.", "Concepto repetido, ya existe para el mismo período.\nRevise la información.");
                        return;
                    }
                }

                if (!validaPeriodos())
                    return;
                if (!validaPeriodoElegible())
                    return;
                // Prefixing "0" makes an empty charge field parse as 0 instead of throwing
                // NumberFormatException.
                if (!habilitaParcialidades(new Long("0" + sinComas(txtCar.getText())))) { //VALIDAR QUE EL CONCEPTO SEA VÁLIDO PARA EL EJERCICIO
                    oFocus = chEje;
                    alert("Validación de Periodos", "El concepto no es válido para este ejercicio.");
                    return;
                }
                if (!validaInformacion())
                    return;

                String sLinea = "";
                int i = 0;

                itemDatos oDatos = new itemDatos();
                //Obtiene el importe actualizado
                lblImporte.setText(importeTotal());
                lstDatos.add("" + chImp.getItem(chImp.getSelectedIndex()) + " ( " + chTipo.getItem(chTipo.getSelectedIndex()) + " )");
                sLinea = " " +
                        " Período: " + chPer.getItem(chPer.getSelectedIndex()) +
                        " de " + chEje.getItem(chEje.getSelectedIndex());
                // The extra label is appended only when both boxes are checked. The same rule is
                // repeated for the vDatos period text below.
                if (chkEjeDos.getState() == true && chkT.getState() == true) {
                    sLinea += " (" + chkEjeDos.getLabel() + ")";
                }
                if (chkLiq.getState() == true && chkS.getState() == true) {
                    sLinea += " (" + chkLiq.getLabel() + ")";
                }
                lstDatos.add(sLinea);
                sLinea = "";
                oDatos.cargaDatos(aImpuestosG[iRengActual][1],
                        aImpuestosG[iRengActual][traePosicion("Nombre del Concepto", 1)],
                        aImpuestosG[iRengActual][traePosicion("Nombre del Concepto", 1)],
                        "" + iRengActual, 0);
                vDatos.addElement(oDatos);

                // This period row goes into vDatos with no list row of its own. The blank list
                // rows added before the exercise and payment-type rows make up the difference, so
                // both collections still grow by four here.
                oDatos = new itemDatos();
                sLinea = "Período: " + chPer.getItem(chPer.getSelectedIndex());
                if (chkEjeDos.getState() == true && chkT.getState() == true) {
                    sLinea += " (" + chkEjeDos.getLabel() + ")";
                }
                if (chkLiq.getState() == true && chkS.getState() == true) {
                    sLinea += " (" + chkLiq.getLabel() + ")";
                }
                oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Período", 1)],
                        sLinea, obtenPeriodo(), "", 2);
                vDatos.addElement(oDatos);

                sLinea = "";
                lstDatos.add(sLinea);     // Añade una línea en blanco
                oDatos = new itemDatos();
                oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Ejercicio", 1)],
                        "Ejercicio: " + chEje.getItem(chEje.getSelectedIndex()),
                        chEje.getItem(chEje.getSelectedIndex()), "", 3);
                vDatos.addElement(oDatos);

                lstDatos.add(sLinea);
                oDatos = new itemDatos();
                oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Tipo de Pago", 1)],
                        "Tipo de Pago: " + chTipo.getItem(chTipo.getSelectedIndex()),
                        "" + (chTipo.getSelectedIndex() + 1), "", 4);
                vDatos.addElement(oDatos);

                if (!txtFecha.getText().equals("")) {
                    lstDatos.add("  Fecha del monto pagado con anterioridad: " + txtFecha.getText());
                    oDatos = new itemDatos();
                    sLinea = txtFecha.getText().trim();
                    oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Fecha del pago realizado con anterioridad", 1) + 0],
                            "Fecha del monto pagado con anterioridad:" + txtFecha.getText(),
                            sLinea.substring(6, 10) + sLinea.substring(3, 5) + sLinea.substring(0, 2),
                            "", 5);
                    vDatos.addElement(oDatos);
                }

                String sLinea1 = "";
                // Every label is right-padded to this width so the amounts line up in the list.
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

                String iSeccion = "";
                itemCargoAbono iCA;
                // Section 1 rows are added before section 2 rows. The section total is emitted
                // when the loop reaches the last element of vCargoAbono, whether or not that
                // element belongs to the section. This means each total appears once per section
                // whenever the vector is non-empty.
                for (int iSec = 1; iSec <= 2; iSec++) { // 1=Contribuciones 2=Aplicación de Formas de Pago
                    iSeccion = new Integer(iSec).toString().trim();
                    for (i = 0; i < vCargoAbono.size(); i++) {
                        iCA = (itemCargoAbono) vCargoAbono.elementAt(i);
                        //Se obtiene el renglon correspondiente a la sección
                        if (iCA.m_choice.equals(iSeccion)) {
                            String sMonto = "";
                            // m_monto must be plain digits; new Long throws on commas or an empty
                            // string.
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
                                // Section 2 amounts are shown and stored in parentheses, in both
                                // the display text and the value.
                                lstDatos.add("  " + sLinea + " (" + sMonto + ")");
                                oDatos.cargaDatos(iCA.m_cve, iCA.m_desc + ":(" + sMonto + ")", "(" + iCA.m_monto + ")", "", iCA.m_orden);
                            }
                            vDatos.addElement(oDatos);
                        }
                        // Captura el Total de Cargos y Abonos
                        if (iSec == 1 && i == vCargoAbono.size() - 1) {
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
                // With an empty vCargoAbono the loop above emits no totals, so they are added here
                // with whatever the total methods return.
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

                // The blank list row is matched by an empty vDatos row with order -1, so the two
                // collections stay aligned.
                lstDatos.add("");
                oDatos = new itemDatos();
                oDatos.cargaDatos("", "", "", "", -1);
                vDatos.addElement(oDatos);

                sLinea1 = lblNet.getText();
                for (i = sLinea1.length(); i < iLargo; i++) sLinea1 += " ";
                lstDatos.add("  " + sLinea1 + "         " + decimalFormat.format(cantidadAPagar()));
                oDatos = new itemDatos();
                oDatos.cargaDatos(aImpuestosG[iRengActual][traePosicion("Cantidad a Pagar", 1)],
                        "Cantidad Pagada:" + decimalFormat.format(cantidadAPagar()),
                        "" + cantidadAPagar(), "", 27);
                vDatos.addElement(oDatos);

                // Record the key only now, so a concept that fails validation never blocks a later
                // retry of the same concept and period.
                vConceptoPeriodo.addElement(sQuePaso);
                sLinea1 = "-------------------------------------------------------";
                lstDatos.add(sLinea1);
                oDatos = new itemDatos();
                // Each concept's block in vDatos ends with this "**" row. Its m_desc keeps the
                // concept-period-exercise key and m_valor keeps the net amount text. "Borrar
                // Concepto" stops deleting at this row and uses both values, so it must stay the
                // last row added for a concept.
                oDatos.cargaDatos("", sQuePaso, txtNet.getText(), "**", 1000);
                vDatos.addElement(oDatos);

                // The accept button is disabled once the limit is reached. "Borrar Concepto"
                // enables it again.
                iConceptoActual++;
                if (iConceptoActual == iMaxConceptos)
                    btAceptar.setEnabled(false);

                //Cargos y abonos
                lstCargoAbono.removeAll();
                vCargoAbono.removeAllElements();

                /* Inicializa los campos */
                limpiaCampos(false);
                deshabilitaCampos();
                deshabilitaPeriodos();

                habilitaTipo(0);
                chTipo.select(0);
                mCarga_chCar(); //Inicial
                mCarga_chApp(); //Inicial
                chImp.requestFocus();
                habilitaCabecera(false);

            } else if (sQuePaso.equals("Borrar Todo")) {    // Borrar Todo
                if (confirm("Confirmación.", "Se borrarán todos los conceptos y datos de\nidentificación capturados. ¿Desea continuar?")) {
                    oFocus = txtRfc;
                    iConceptoActual = 0;
                    btAceptar.setEnabled(true);
                    habilitaCabecera(true);
                    limpiaCampos(true);
                    estadoInicial(false);
                }
            } else if (sQuePaso.trim().equals("Borrar Concepto")) { // Borrar Concepto
                iConceptoActual--;
                btAceptar.setEnabled(true);
                int iInicio = lstDatos.getSelectedIndex();
                int iFin = vDatos.size();
                String sRenglon = "";
                btBorraDatos.setEnabled(false);

                //El item seleccionado debe ser el nombre de un concepto: renglón no nulo, no vacío y distinto de "**"
                sRenglon = ((itemDatos) vDatos.elementAt(iInicio)).m_renglon;
                if (sRenglon == null || sRenglon.equals("**") || sRenglon.equals("")) return;

                String sConceptoPeriodo = "";
                String sAPagar = "";
                int iBorrados = iInicio;
                //Elimina uno por uno los elementos del concepto
                while (iBorrados < iFin) {
                    // Always reads at iInicio, because each removeElementAt shifts the next row
                    // into that slot. iBorrados starts at iInicio, so iBorrados - iInicio ends up
                    // as the number of rows removed, the "**" row included.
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
                    if (((String) vConceptoPeriodo.elementAt(iContador)).equals(sConceptoPeriodo)) {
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
                // Both validations must pass before the screen is rebuilt for capture. Either
                // failure leaves the header editable.
                if (!Validacion()) return;
                if (!Validacion2()) return;
                estadoInicial(true);
                habilitaTipoPersona();
                populatePeriodo("MM");
                mCarga_chImpBase();
                mCarga_chImp();
                deshabilitaPeriodos();
                btBorraTodo.setEnabled(true);
                txtRfc.setEnabled(false);
                txtRfc2.setEnabled(false);
                // Natural persons ("F") start at the paternal surname; all others start at the
                // business name.
                if (sTipoPersona.equals("F"))
                    txtPaterno.requestFocus();
                else
                    txtRazon.requestFocus();
            }
        }
    }//manejador botones

    // One captured value. m_renglon is the row index for a concept's first row, "**" for its
    // closing row, and "" otherwise. m_orden places the value in the output.
    class itemDatos {

        protected String m_cve = "";       // Clave del dato
        protected String m_desc = "";
        protected String m_valor = "";
        protected String m_renglon = "";
        protected int m_orden = 0;        // Orden conforme se incluyen los nodos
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
    class itemCargoAbono {

        protected String m_cve = "";      // Clave del dato
        protected String m_desc = "";
        protected String m_choice = "";
        protected String m_monto = "";
        protected int m_orden = 0;        // Orden conforme se incluyen los nodos

        protected void cargaDatos(String sCve, String sDesc, String sNo, String sMto, int iOrden) {
            m_cve = sCve;
            m_desc = sDesc;
            m_choice = sNo;
            m_monto = sMto;
            m_orden = iOrden;
        }
    }


}//class AppImpuesto
