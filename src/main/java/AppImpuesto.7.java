import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.DecimalFormat;
import java.util.Vector;

public class AppImpuesto extends Applet  {

	/**
	 * Static, so all instances loaded by the same class loader share it; "F" selects the PeriodosF
	 * column, anything else PeriodosM.
	 */
	private static String sTipoPersona="M";

	private List lstDatos = new ListaDatos();

	private List lstCargoAbono = new List();

	//                    Defincion de Variables Globales
	private int iRengActual = 0;
	private int iRengActualBase = 0;
	private boolean bAlert = false;
	//   Tabla auxiliar para agregar items a la lista de datos   //
	private Vector vDatos = new Vector(100,10);
	//   Tabla auxiliar para agregar items a la lista de cargos y abonos   //
	private Vector vCargoAbono = new Vector(10,10);
	/**
	 * Maps a chImp index to its row in aImpuestosG.
	 */
	private int aConceptoPersona[] = null;

	private TextField  txtRfc = new TextField();
	private TextField  txtFecha = new TextField();
	private TextField  txtCarg = new TextField();
	private TextField  txtApp = new TextField();
	private TextField  txtPagoIndebido = new TextField();
	private TextField  txtFav = new TextField();
	private TextField  txtMon = new TextField();
	private TextField  txtNet = new TextField();
	private TextField  txtCar = new TextField();
	private TextField  txtConParcialidad = new TextField();
	private TextField  txtSinParcialidad = new TextField();
	private Choice     chImp = new Choice();
	private Choice     chImpBase = new Choice();
	private Choice     chTipo = new Choice();
	// Choice que contienen los Abonos y Cargos
	private Choice     chCar = new Choice();
	private Choice     chApp = new Choice();
	// Check para indicar semestral
	private Checkbox chkS = new Checkbox("Semestral", cbg, false);
	// Check para indicar Liquidacion
	private Checkbox chkLiq = new Checkbox();
	// Check para indicar que es el segundo ejercicio = toda la declaracion
	private Checkbox chkEjeDos = new Checkbox();

	private Label     lblSuprCargoAbono = new Label();
	private Button    btBorraDatos = new Button();

	private Component oFocus = null;

	static class cComp_Mouse extends MouseAdapter{
		private final AppImpuesto app;
		Component cObjeto;
		cComp_Mouse(AppImpuesto app, Component pObj){
			this.app = app;
			cObjeto = pObj;
		}
		public void mouseReleased(MouseEvent me){
			if(me.isPopupTrigger()){
				me.consume();
				return;
			}
		}
		/**
		 * With a date typed, clicking elsewhere validates it first and an invalid date consumes
		 * the press; oFocusC then stays set to the clicked component, otherwise it is cleared.
		 */
		public void mousePressed(MouseEvent e){
			app.oFocusC = cObjeto ;
			String sFecha = (app.txtFecha.getText()).trim();
			if(sFecha.length() > 0 && app.oFocusC != app.txtFecha) {
				if (!app.validaRangoFecha(sFecha,true))
					e.consume();
				return;
			}
			app.oFocusC = null;
		}
	}

	private Component oFocusC = null;

	//   Decimal Format para lo indebido
	private DecimalFormat decimalFormat = new DecimalFormat();

	static class cFocusRFC extends FocusAdapter{
		private final AppImpuesto app;
		TextField tf;
		cFocusRFC(AppImpuesto app, TextField ptf){
			this.app = app;
			tf = ptf;
		}
		public void focusLost( FocusEvent e ){
			tf.setText((tf.getText()).trim().toUpperCase());
		}
		public void focusGained( FocusEvent e ){
			if (app.bAlert)
				return;
		}
	}

	static class cFocusChoice extends FocusAdapter{
		private final AppImpuesto app;
		cFocusChoice(AppImpuesto app){
			this.app = app;
		}
		public void focusGained(FocusEvent e){
			if (app.bAlert)
				return;
		}
		public void focusLost( FocusEvent e ){}
	}


	class cMovimiento implements FocusListener{
		TextField tf;
		cMovimiento(TextField ptf){
			tf=  ptf ;
		}
		public void focusLost( FocusEvent e ){
			if (tf==txtApp || tf==txtCarg){
				// The leading "0" lets an empty field parse as zero instead of throwing; a zero or
				// empty amount only clears the field.
				if (new Long("0".concat(String.valueOf(String.valueOf(tf.getText())))).longValue()>0) {
					itemCargoAbono oCargoAbono = new itemCargoAbono();

					// 1=cargo , 2=abono //
					int iCol =0;
					int index = 0;
					int iChoice= 0;
					int iColumna = 0;

					if (tf==txtApp) {
						iChoice = 2;
						index = chApp.getSelectedIndex();
						// Abono columns 2 to 9 give sort order 12 to 19 (column 3 gives 13); any
						// other column leaves order 0.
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
						iCol = traePosicion(chCar.getItem(index),2);
						// Cargo columns 4 to 6 give sort order 8 to 10, below every abono order.
						switch (iCol) {
							case  4: iColumna = 8;
								break;
							case  5: iColumna = 9;
								break;
							case  6: iColumna = 10;
								break;
						}
						oCargoAbono.cargaDatos(aCargosG[iRengActual][iCol], chCar.getItem( chCar.getSelectedIndex()), "1",tf.getText(),iColumna);
					}
					mCargalstCargoAbono(oCargoAbono);
					// The captured concept leaves its choice so it cannot be entered twice; the
					// Delete handler puts it back.
					mBorraChoiceCargoAbono(index,iChoice);
					//   Libera el espacio de memoria utilizada por el itemCargoAbono  //
					oCargoAbono=null;
					// Once a cargo or abono is listed, saldo a favor is locked until the list
					// empties again.
					txtNet.setText(pagoNeto());
					txtFav.setEnabled(false);
					txtFav.setBackground(new Color(165,165,165));
				}
				else
					tf.setText("");
			}
			//   aplica la parcialidad a los cargos y abonos por el usuario  //
			if (tf==txtConParcialidad || (tf==txtMon && chTipo.getSelectedIndex()>0  && txtConParcialidad.getText().trim().length()>0) || (txtCar.getText().trim().length()>0  && txtConParcialidad.getText().trim().length()>0)) {
				actualizaParcialidad(tf);
			}


			// The date is validated, not formatted, so it must return before the numeric handling
			// below.
			if (tf==txtFecha) {
				validaRangoFecha(txtFecha.getText().trim(),false);
				return ;
			}
			long l=0;
			// Commas are stripped and "0" prefixed, so "1,500" parses as 1500 and "" as 0 before
			// reformatting.
			String sNeto = "0".concat(String.valueOf(String.valueOf(sinComas(tf.getText()))));
			l = (Long.valueOf(sNeto.trim())).longValue();
			if (l>0)
				sNeto = decimalFormat.format(l);
			else
				sNeto = (tf==txtMon && (tf.getText()).length()==1)?"0":"";

			tf.setText(sNeto);
			if (txtConParcialidad.getText().length()==0)
				txtNet.setText(pagoNeto());
		}
		public void focusGained( FocusEvent e ){
			if (bAlert)
				return;

			// Saldo a favor cannot be typed while cargos or abonos are listed, so focus jumps to
			// txtCar.
			if (tf==txtFav && lstCargoAbono.getItemCount()>0){
				txtCar.requestFocus();
				return;
			}
			tf.setText(sinComas(tf.getText()));
			tf.setCaretPosition((tf.getText()).length());
		}

	}

	//	Manejo de Check Box
	class cManejaChecks implements ItemListener{
		Checkbox chk;
		String str;
		int iCheck=0;
		cManejaChecks(Checkbox pchk, String pstr){
			chk = pchk;
			str = pstr;
			iCheck=0;
		}
		/**
		 * Modes 1 to 4 have no checkbox, so chk is null and only mode 0 may read it.
		 */
		cManejaChecks(int iChoice){
			iCheck=iChoice;
		}
		public void itemStateChanged(ItemEvent e){
			if (bAlert)
				return;

			if (iCheck==0)  {
				String sColumnaPeriodos="";

				sColumnaPeriodos = sTipoPersona.equals("F")?"PeriodosF":"PeriodosM";
				// For persona moral, a periods code with "0" at index 4 and "1" at index 5 loads
				// "SB" periods; the trimmed code must be at least six characters long.
				if (  chk.equals(chkS) && aImpuestosG[iRengActual][traePosicion(sColumnaPeriodos,1 )].trim().substring(5,6).equals("1") && aImpuestosG[iRengActual][traePosicion(sColumnaPeriodos,1)].trim().substring(4,5).equals("0") && sTipoPersona.equals("M") ) {
					populatePeriodo("SB");
				}
				else if (chk.getState())
					populatePeriodo(str);
				else if (chk.equals(chkLiq))
					populatePeriodo("SA");
				else if (chk.equals(chkEjeDos))
					populatePeriodo("TT");

				// A checked second exercise always forces "TT" exercises, whichever box changed.
				if (chkEjeDos.getState())
					populaEjercicio("TT");
			}
			else if (iCheck==1) {
				// validaExclusion yields -1 or the row of the excluding concept; the alert only
				// warns and the new concept is still applied.
				int iExcluyentes = validaExclusion(aConceptoPersona[chImp.getSelectedIndex()]);
				if (iExcluyentes!=-1) {
					oFocus = chImp;
					alert("Validaci\u00f3n de Concepto.","Este concepto es excluido por: \n ".concat(String.valueOf(String.valueOf((aImpuestosG[iExcluyentes][traePosicion("Nombre del Concepto",1 )]))))  );
				}
				iRengActual = aConceptoPersona[chImp.getSelectedIndex()];
				// Cargos and abonos belong to the previous concept's columns, so they are dropped
				// before the choices are reloaded.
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
				vCargoAbono.removeAllElements();
				lstCargoAbono.removeAll();
				txtCar.setText("");
				txtMon.setText("");
				txtFecha.setText("");
				// A positive saldo a favor is kept, and the cargo and abono choices are then not
				// reloaded.
				if (new Long("0".concat(String.valueOf(String.valueOf(sinComas(txtFav.getText()))))).longValue()>0)
					return ;
				txtFav.setText("");

				if (chTipo.getSelectedIndex()==0)
					habilitaTipo(0);
				else if (chTipo.getSelectedIndex()==1 )
					habilitaTipo(1);
				else if (chTipo.getSelectedIndex()==2)
					habilitaTipo(2);
				mCarga_chCar();
				mCarga_chApp();
				txtCar.requestFocus();
			}
			else if (iCheck==3)  {
				// The base row is the stored value plus one, e.g. "4" gives row 5; a non-numeric
				// value throws NumberFormatException.
				iRengActualBase = (Integer.valueOf(aTipoImpG[chImpBase.getSelectedIndex()][0])).intValue() +  1;
				mCarga_chImp();
			}
			else if (iCheck==4) {
				habilitaParcialidades(new Long("0".concat(String.valueOf(String.valueOf(sinComas(txtCar.getText()))))).longValue());
			}
		}
	}

	class cGral_Suma implements TextListener{
		TextField tf;
		cGral_Suma( TextField ptf){
			tf = ptf;
		}
		public void textValueChanged(TextEvent e){
			if (tf==txtFav) {
				// Cargos open only while saldo a favor is empty and an RFC is present, so the two
				// stay exclusive.
				if( tf.getText().trim().length()<=0 && txtRfc.getText().trim().length()!=0 )
					habilitaCargo(true);
				else
					habilitaCargo(false);
			}
			else if (tf==txtCar){
				if( tf.getText().trim().length()>0 && aCargosG[iRengActual][2]!=null ) {
					habilitaFavor(false);
				}
				else if( aCargosG[iRengActual][2]!=null && ((lstCargoAbono.getItemCount())<=0) ){
					habilitaFavor(true);
				}
				txtPagoIndebido.setText("".concat(String.valueOf(String.valueOf(decimalFormat.format(pagoDeLoIndebido())))));
			}
			else
				txtPagoIndebido.setText("".concat(String.valueOf(String.valueOf(decimalFormat.format(pagoDeLoIndebido())))));

			//   si el pago neto es menor o igual que lo indicado en la parcialidad //
			if (Long.valueOf(sinComas(pagoNeto())).longValue()<=Long.valueOf(sinComas("0".concat(String.valueOf(String.valueOf(txtConParcialidad.getText()))))).longValue()) {
				txtConParcialidad.setText("");
				txtSinParcialidad.setText("");
				txtNet.setText(pagoNeto());
			}
			else if (txtConParcialidad.getText().length()==0)
				txtNet.setText(pagoNeto());

			// Without an RFC saldo a favor stays disabled, whatever the branches above set.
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
			// txtMon and txtFecha follow chTipo: enabled here only when it is not 0, disabled
			// below only when it is 0.
			if (chTipo.getSelectedIndex()!=0)
				deshabNormal(bOk, Color.white);
		}
		else {
			// Disabling discards any cargo amount already typed.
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

	private void habilitaFavor(boolean bOk){
		txtFav.setEnabled(bOk);
		// Disabling also discards the typed saldo a favor.
		if (!bOk) {
			txtFav.setText("");
			txtFav.setBackground(new Color(165,165,165));
		}
		else
			txtFav.setBackground(Color.white);
	}

	//   manejo del listbox con la tabla auxiliar         //
	class itemDatos {
		protected String m_cve     = "";
		protected String m_desc    = "";
		protected String m_valor   = "";
		protected String m_renglon = "";
		protected int m_orden   = 0;
		public int m_captura = 0;
		protected void cargaDatos(String sCve, String sDesc, String sValor,String sRenglon , int iOrden){
			m_cve  = sCve;
			m_desc = sDesc;
			m_valor= sValor;
			m_renglon = sRenglon;
			m_orden = iOrden;
			m_captura=0;
		}
	}
	class itemCargoAbono {
		protected String m_cve = "";
		protected String m_desc = "";
		protected String m_choice = "";
		protected String m_monto = "";
		//   columna del cargo o abono, usada para ordenarlo
		protected int m_orden = 0;
		protected void cargaDatos(String sCve,String sDesc,String sNo,String sMto,int iOrden){
			m_cve=sCve;
			m_desc=sDesc;
			m_choice=sNo;
			m_monto = sMto;
			m_orden = iOrden;
		}
	}

	//   Valida lo que implicara en el boton borrar que no se pueda eliminar los espacios
	//de el listbox
	class cItemListenerDatos implements ItemListener {
		public void itemStateChanged(ItemEvent ie){
			String sControl = "";
			int iIndex      = 0;
			iIndex = lstDatos.getSelectedIndex();
			// vDatos must hold items in the same order as lstDatos; a renglon of null, "" or "**"
			// marks a row that cannot be deleted.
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

			if (lstCargoAbono.getItemCount()>0)
				lblSuprCargoAbono.setVisible(true);
		}
		public void focusLost(FocusEvent fe){
			// Focus returns with nothing selected, so Delete does nothing until a row is picked.
			for (int iElem=0; iElem<lstCargoAbono.getItemCount(); iElem++)
				lstCargoAbono.deselect(iElem);
			lblSuprCargoAbono.setVisible(false);
			txtPagoIndebido.setText("".concat(String.valueOf(String.valueOf(decimalFormat.format(pagoDeLoIndebido())))));
		}
	}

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
				// vCargoAbono and lstCargoAbono run in parallel and lose the same index below.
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

				int iFavor = app.traePosicion("A Favor",2);
				// Saldo a favor reopens only when no cargo or abono remains, the concept has a
				// value in the "A Favor" column and no cargo amount is typed.
				if ((app.lstCargoAbono.getItemCount()<=0) && (app.aCargosG[app.iRengActual][iFavor]!=null) && (app.txtCar.getText().trim().length()<=0)) {
					app.habilitaFavor(true);
				}
			}
		}
	}
}
