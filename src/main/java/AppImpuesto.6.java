import java.applet.Applet;
import java.awt.Choice;
import java.awt.Component;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class AppImpuesto extends Applet
{
    /**
     * This field is static, so one value is shared by every instance of this class. It is
     * overwritten on each RFC validation.
     */
    private static String sTipoPersona = "M";
    private String sMensaje = "";
    private boolean bAlert = false;
    /*****  Variables de Contenido  **********/
    private Vector vDatos = new Vector(100,10);
    /**
     * Maps a chPer index to a row of aPeriodosG.
     */
    private int[] aCtrlPeriodo = null;
    /*****   Variables de captura   **********/
    private TextField txtRfc = new TextField();
    private TextField txtRazon = new TextField();
    private TextField txtPaterno = new TextField();
    private TextField txtMaterno = new TextField();
    private TextField txtNombre = new TextField();
    private TextField txtRfc2 = new TextField();
    private TextField txtFecha = new TextField();
    private Choice chPer = new Choice();
    private Choice chEje = new Choice();
    /*****   Variable de manejo de flujo  **********/
    private java.awt.Component oFocus = null;

    class itemDatos
    {
        protected String m_cve = "";
        protected String m_desc = "";
        protected String m_valor = "";
        protected String m_renglon = "";
        protected int m_orden = 0;
        /**
         * Reset to 0 on every load. It is the second part of the sort key.
         */
        public int m_captura = 0;

        protected void cargaDatos(String sCve, String sDesc, String sValor, String sRenglon, int iOrden)
        {
            m_cve = sCve;
            m_desc = sDesc;
            m_valor = sValor;
            m_renglon = sRenglon;
            m_orden = iOrden;
            m_captura = 0;
        }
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
            // The pivot is the middle row. mid holds that row itself, not its index, so swaps that
            // move the pivot do not change what is compared.
            index = (lo0 + hi0) / 2;
            mid = (Vector)vOriginalTotal.elementAt(index);

            // After this loop hi < lo. Rows in [lo0, hi] are not greater than the pivot, and rows
            // in [lo, hi0] are not smaller.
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
                    // Swaps the row references only; the rows themselves are not copied.
                    swapT(vOriginalTotal, lo, hi);
                    ++lo;
                    --hi;
                }
            }

            // Recursivamente, ordenar las particiones restantes
            if (lo0 < hi)
                QuickSortT (vOriginalTotal, lo0, hi);
            // Recursion happens only on ranges that still hold at least two rows.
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
        vOriginalTotal.setElementAt( ((Vector)vOriginalTotal.elementAt(j)), i);
        vOriginalTotal.setElementAt(tmp, j);
    }
/**** Metodo para comparar Vectores
 *Este metodo es llamado por QuickSortT
 *para poder hacer las comparaciones pertinentes con los vectores
 */
    private int ComparaT(Vector vFilaA, Vector vFilaB)
    {
        int iClaveA = 0, iClaveB = 0, iRet = 0;
        String sClaveA = "", sClaveB = "";
        //  Clave: "1" + renglon + captura
        iClaveA = Integer.valueOf(((itemDatos)vFilaA.elementAt(1)).m_renglon);
        iClaveB = Integer.valueOf(((itemDatos)vFilaB.elementAt(1)).m_renglon);
        
        // The sort key is "1", then the row number and the capture count, each padded to two
        // digits. Row 7 with capture 3 gives 10703, so rows sort by number first and then by
        // capture count. Each element of the vector is itself a Vector, and its element 1 must be
        // an itemDatos.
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
        StringBuffer formato = new StringBuffer();
        for(int idx=0; idx<pLongitud; idx++)
            formato.append(pCaracter);
        // The pattern is pLongitud copies of pCaracter. With '0' and length 2, 5 gives "05" and
        // 123 gives "123"; wider numbers are not cut.
        DecimalFormat decimalFormat = new DecimalFormat(formato.toString());
        return decimalFormat.format(pNumero);
    }
    /*--   Validacion de RFC  --*/
    private boolean Validacion()
    {
        String sTipoP = txtRfc.getText().trim();
        oFocus = txtRfc;
        if (sTipoP.equals(""))
        {
            alert("Aviso!", "Debe introducir su RFC y su confirmación.");
            return false;
        }
        // The length alone sets the person type: 13 characters is "F" and 12 is "M". RfcValido
        // reads the type from this static field.
        if (sTipoP.length() == 13) sTipoPersona = "F";
        else if (sTipoP.length() == 12) sTipoPersona = "M";
        else
        {
            alert("Aviso!", "La longitud del RFC debe ser de 12 ó 13 caracteres.");
            return false;
        }

        if ((sTipoPersona.equals("F") || sTipoPersona.equals("M")) && !RfcValido(sTipoP))
        {
            alert("Aviso!", sMensaje);
            return false;
        }
        else txtRfc.setText(txtRfc.getText().trim().toUpperCase());
        return true;
    }

    /**
     * Layout for "M": 3 letters or '&', a 6-digit yyMMdd date, a 2-character homoclave and a final
     * character. For "F" the letter block has 4 characters. On failure sMensaje is set for the
     * caller, and an empty text is accepted. The length must match the type, or substring will
     * throw.
     */
    private boolean RfcValido(String pTexto)
    {
        if (pTexto.equals("")) return true;
            //  Validacion RFC para persona Moral
            if (sTipoPersona.equals("M"))
            {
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
            // The date is read as yy, MM, dd. For "F" it is characters 4 to 9; for "M" it is 3 to
            // 8.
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
        // Group 0 allows letters, '&' and 'ñ'. Group 1 allows digits. Groups 2 and 3 allow
        // letters, 'ñ' and digits. Any other index is accepted.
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
        boolean rval = true;
        int iLenCarac = 0;
        String sChar = "";
        
        for (iLenCarac = 0; iLenCarac < sCarac.length(); iLenCarac++)
        {
            sChar = sCarac.substring(iLenCarac,iLenCarac+1);
            //si es diferente de Vacio y si no se encontro el caracter en el string de validos, se pone en falso
            if (sEspecial.length() > 0 && sEspecial.toUpperCase().indexOf(String.valueOf(sChar).toUpperCase()) == -1) rval = false;
        }
        return rval;
    }

    private boolean FechaValida(String paa,String pmm,String pdd)
    {
        String dt = paa + pmm + pdd;
        String fdt;
        // A two-character year is parsed as "yy" and four characters as "yyyy". Non-lenient
        // parsing rejects values such as month 13 or day 30 of February. The year length also
        // picks the error message.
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

    /**
     * An empty date is valid. Otherwise it must be exactly dd/mm/aaaa. The checks run in order,
     * and each runs only if the previous one passed: format, then calendar date, then the lower
     * limit and today's date (as the messages state), then the period start.
     */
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
            if (bValida && fechaCorriente(sFecha, 2))
            {
                if (bDespliegue) alert("Validación ", "Fecha de Pago con Anterioridad inválida.\n(La fecha no debe ser menor al 01/03/2002).");
                bValida = false;
            }
            if (bValida && !fechaCorriente(sFecha, 1)) {
                if (bDespliegue) alert("Validación ", "Fecha de Pago con Anterioridad inválida.\n(La fecha no debe ser mayor al día de hoy).");
                bValida = false;
            }
            if (bValida) if(!fechaPeriodo(sFecha)) {
                if (bDespliegue) alert("Validación ", "Fecha de Pago con Anterioridad inválida.\n(La fecha no debe ser menor al inicio del período).");
                bValida = false;
            }
        }
        // A silent check leaves no field marked for focus.
        if (!bDespliegue) oFocus = null;
        return bValida;
    }

    private boolean fechaPeriodo(String psFecha)
    {
        int iAnio = 0, iMes = 0, iDia = 0;
        Calendar dFechaAnterior = Calendar.getInstance();
        Calendar dFechaPeriodo = Calendar.getInstance();
        int iAnioEje = 0;
        // The selected list index is mapped through aCtrlPeriodo to a row of aPeriodosG. Column 3
        // holds four digits: the start month, then the end month. A value of zero disables this
        // check.
        String sPerVariable = aPeriodosG[aCtrlPeriodo[chPer.getSelectedIndex()]][3], sPerVIni = sPerVariable.substring(0,2), sPerVFin = sPerVariable.substring(2,4);
        
        iAnio = Integer.valueOf(psFecha.substring(6,10));
        // Calendar months start at zero, so one is subtracted. clear() drops the time fields, so
        // the comparison below sees only the date.
        iMes = Integer.valueOf(psFecha.substring(3,5)) - 1;
        iDia = Integer.valueOf(psFecha.substring(0,2));
        
        dFechaAnterior.clear();
        dFechaAnterior.set(iAnio, iMes, iDia);
        dFechaPeriodo.clear();

        if (convierteAInt(sPerVariable) == 0) return true;
        // If the start month is after the end month, the period wraps a year boundary and begins
        // in the year before the selected one. For "1102", the period starts on the first of month
        // 11 of the previous year.
        if (convierteAInt(sPerVIni) <= convierteAInt(sPerVFin)) iAnioEje = convierteAInt(chEje.getItem(chEje.getSelectedIndex()));
        else iAnioEje = convierteAInt(chEje.getItem(chEje.getSelectedIndex())) - 1;
        dFechaPeriodo.set(iAnioEje, convierteAInt(sPerVIni) - 1, 1);
        // A date on the first day of the period's start month counts as valid.
        if (dFechaPeriodo.before(dFechaAnterior) || dFechaPeriodo.equals(dFechaAnterior)) return true;
        return false;
    }
    //  Lee los renglones excluidos (separados por coma) del renglon indicado
    private Integer[] leeExclusion(int iReng)
    {
        String sExclusion = "", sChar = "";
        StringBuffer bfExclusion = new StringBuffer();
        int i = 0, iRengExclusion = -1, iColExclusiones = 0;
        iColExclusiones = traePosicion("Exclusiones", 1);
        sExclusion = aImpuestosG[iReng][iColExclusiones];
        if (sExclusion == null) { Integer[] aExclusionRetorno = new Integer[0]; return aExclusionRetorno; }
        
        Integer[] aExclusion = new Integer[aImpuestosG.length];
        // Reset the StringBuffer.
        bfExclusion = new StringBuffer("");
        for(i = 0; i < sExclusion.length(); i++)
        {
            sChar = sExclusion.substring(i, i + 1);
            if (!sChar.equals(","))
            {
                bfExclusion.append(sChar);
                // The last number has no comma after it, so it is stored when the final character
                // is reached.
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
        // The first null marks the end of the filled entries. The result is copied to an array of
        // exactly that length.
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
        String sControl = "";
        // Returns the first captured row, in vDatos order, whose exclusion list holds iRenglon.
        // Rows marked "**" or left empty are skipped.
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
        Integer[] aiExclusiones = null;
        return -1;
    }

    class cGral_ManejaTeclas implements KeyListener
    {
        TextField tf;
        cGral_ManejaTeclas(TextField ptf)
        {
            tf = ptf;
        }

        public void keyReleased(KeyEvent e)
        {
        }

        public void keyPressed(KeyEvent e)
        {
            // While an alert is showing, every key is swallowed.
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
            if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
            {
                e.consume();
                return;
            }
            // Navigation and editing keys pass through unfiltered.
            if (e.getKeyCode()==KeyEvent.VK_HOME||e.getKeyCode()==KeyEvent.VK_END||e.getKeyCode()==KeyEvent.VK_LEFT||e.getKeyCode()==KeyEvent.VK_RIGHT||e.getKeyCode()==KeyEvent.VK_DELETE||e.getKeyCode()==KeyEvent.VK_BACK_SPACE||e.getKeyCode()==KeyEvent.VK_SHIFT)
                return;
            // Enter moves focus, except in the date field, where it first validates below.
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
                // Tab is consumed when the date fails, so focus stays on the bad date.
                if (tf == txtFecha && !validaRangoFecha(txtFecha.getText().trim(), true))
                    e.consume();
                return;
            }
            // Dead-key accent characters are rejected.
            if (e.getKeyChar()=='´' || e.getKeyChar()=='`' || e.getKeyChar()=='¨')
            {
                e.consume();
                return;
            }

            if (tf==txtRfc || tf==txtRfc2)
            {
                  int iMaxChars=12;
                  sValido = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789ñ&";
                  // The length is checked on the text before this key, so ">12" still lets a 13th
                  // character in. That matches the length of a physical-person RFC.
                  if (BuscEspec(String.valueOf(cTecla), sValido)==false || sTexto.length()>iMaxChars)
                    e.consume();
            }
            else if (tf==txtRazon || tf==txtNombre || tf==txtPaterno || tf==txtMaterno)
            {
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
                // Razón allows up to 120 characters and the name fields up to 60, because the
                // limit is checked before the key is added.
                if (BuscEspec(String.valueOf(cTecla), sValido)==false || sTexto.length()>iMaxChars)
                    e.consume();
            }
            else
            {
                // A slash is allowed only in the date field.
                if (cTecla=='/' && tf!=txtFecha)
                    e.consume();
                else
                {
                    iPosActual = tf.getCaretPosition();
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
         * Applies the same character sets and length limits on the typed event. The date field
         * stops at 10 characters, "dd/mm/aaaa".
         */
        public void keyTyped(KeyEvent e)
        {
            if (e.getKeyChar()=='\b')     // backspace
                return;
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
}
