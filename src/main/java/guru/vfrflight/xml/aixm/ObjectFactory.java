package main.java.guru.vfrflight.xml.aixm;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * Every call of the codeId factory shares this constant, and since QName is immutable one
	 * instance is enough. The empty namespace URI matches namespace = "" in the declaration, so
	 * the element is unqualified.
	 */
	private static final QName _AIXMSnapshotAdgAseUidComponentCodeId_QNAME = new QName("", "codeId");
	private static final QName _AIXMSnapshotAdgAseUidComponentCodeType_QNAME = new QName("", "codeType");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: main.java.guru.vfrflight.xml.aixm
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link AIXMSnapshot }
	 * 
	 */
	public AIXMSnapshot createAIXMSnapshot() {
		// Like every create method here, this returns a new, empty object with no fields set and
		// keeps no reference to it, so the caller owns the result.
		return new AIXMSnapshot();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Twy }
	 * 
	 */
	public AIXMSnapshot.Twy createAIXMSnapshotTwy() {
		return new AIXMSnapshot.Twy();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Twy.TwyUid }
	 * 
	 */
	public AIXMSnapshot.Twy.TwyUid createAIXMSnapshotTwyTwyUid() {
		return new AIXMSnapshot.Twy.TwyUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Apn }
	 * 
	 */
	public AIXMSnapshot.Apn createAIXMSnapshotApn() {
		return new AIXMSnapshot.Apn();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Apn.ApnUid }
	 * 
	 */
	public AIXMSnapshot.Apn.ApnUid createAIXMSnapshotApnApnUid() {
		return new AIXMSnapshot.Apn.ApnUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Adg }
	 * 
	 */
	public AIXMSnapshot.Adg createAIXMSnapshotAdg() {
		return new AIXMSnapshot.Adg();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Adg.AdgUid }
	 * 
	 */
	public AIXMSnapshot.Adg.AdgUid createAIXMSnapshotAdgAdgUid() {
		return new AIXMSnapshot.Adg.AdgUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rsg }
	 * 
	 */
	public AIXMSnapshot.Rsg createAIXMSnapshotRsg() {
		return new AIXMSnapshot.Rsg();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rsg.RsgUid }
	 * 
	 */
	public AIXMSnapshot.Rsg.RsgUid createAIXMSnapshotRsgRsgUid() {
		return new AIXMSnapshot.Rsg.RsgUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dpn }
	 * 
	 */
	public AIXMSnapshot.Dpn createAIXMSnapshotDpn() {
		return new AIXMSnapshot.Dpn();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Fqy }
	 * 
	 */
	public AIXMSnapshot.Fqy createAIXMSnapshotFqy() {
		return new AIXMSnapshot.Fqy();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Fqy.Ftt }
	 * 
	 */
	public AIXMSnapshot.Fqy.Ftt createAIXMSnapshotFqyFtt() {
		return new AIXMSnapshot.Fqy.Ftt();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Fqy.FqyUid }
	 * 
	 */
	public AIXMSnapshot.Fqy.FqyUid createAIXMSnapshotFqyFqyUid() {
		return new AIXMSnapshot.Fqy.FqyUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Fqy.FqyUid.SerUid }
	 * 
	 */
	public AIXMSnapshot.Fqy.FqyUid.SerUid createAIXMSnapshotFqyFqyUidSerUid() {
		return new AIXMSnapshot.Fqy.FqyUid.SerUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Uni }
	 * 
	 */
	public AIXMSnapshot.Uni createAIXMSnapshotUni() {
		return new AIXMSnapshot.Uni();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Abd }
	 * 
	 */
	public AIXMSnapshot.Abd createAIXMSnapshotAbd() {
		return new AIXMSnapshot.Abd();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Abd.AbdUid }
	 * 
	 */
	public AIXMSnapshot.Abd.AbdUid createAIXMSnapshotAbdAbdUid() {
		return new AIXMSnapshot.Abd.AbdUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ase }
	 * 
	 */
	public AIXMSnapshot.Ase createAIXMSnapshotAse() {
		return new AIXMSnapshot.Ase();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dme }
	 * 
	 */
	public AIXMSnapshot.Dme createAIXMSnapshotDme() {
		return new AIXMSnapshot.Dme();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dli }
	 * 
	 */
	public AIXMSnapshot.Dli createAIXMSnapshotDli() {
		return new AIXMSnapshot.Dli();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dli.DliUid }
	 * 
	 */
	public AIXMSnapshot.Dli.DliUid createAIXMSnapshotDliDliUid() {
		return new AIXMSnapshot.Dli.DliUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Vli }
	 * 
	 */
	public AIXMSnapshot.Vli createAIXMSnapshotVli() {
		return new AIXMSnapshot.Vli();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Vli.VliUid }
	 * 
	 */
	public AIXMSnapshot.Vli.VliUid createAIXMSnapshotVliVliUid() {
		return new AIXMSnapshot.Vli.VliUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Vor }
	 * 
	 */
	public AIXMSnapshot.Vor createAIXMSnapshotVor() {
		return new AIXMSnapshot.Vor();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ndb }
	 * 
	 */
	public AIXMSnapshot.Ndb createAIXMSnapshotNdb() {
		return new AIXMSnapshot.Ndb();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ils }
	 * 
	 */
	public AIXMSnapshot.Ils createAIXMSnapshotIls() {
		return new AIXMSnapshot.Ils();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ils.Igp }
	 * 
	 */
	public AIXMSnapshot.Ils.Igp createAIXMSnapshotIlsIgp() {
		return new AIXMSnapshot.Ils.Igp();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ils.Ilz }
	 * 
	 */
	public AIXMSnapshot.Ils.Ilz createAIXMSnapshotIlsIlz() {
		return new AIXMSnapshot.Ils.Ilz();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ils.IlsUid }
	 * 
	 */
	public AIXMSnapshot.Ils.IlsUid createAIXMSnapshotIlsIlsUid() {
		return new AIXMSnapshot.Ils.IlsUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ils.IlsUid.RdnUid }
	 * 
	 */
	public AIXMSnapshot.Ils.IlsUid.RdnUid createAIXMSnapshotIlsIlsUidRdnUid() {
		return new AIXMSnapshot.Ils.IlsUid.RdnUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ils.IlsUid.RdnUid.RwyUid }
	 * 
	 */
	public AIXMSnapshot.Ils.IlsUid.RdnUid.RwyUid createAIXMSnapshotIlsIlsUidRdnUidRwyUid() {
		// Three unrelated RwyUid classes exist: this one under Ils.IlsUid.RdnUid, one under
		// Rdn.RdnUid and one under Rwy. They are not interchangeable even if their fields look
		// alike, which is why each factory name spells out the whole path.
		return new AIXMSnapshot.Ils.IlsUid.RdnUid.RwyUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rdn }
	 * 
	 */
	public AIXMSnapshot.Rdn createAIXMSnapshotRdn() {
		return new AIXMSnapshot.Rdn();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rdn.RdnUid }
	 * 
	 */
	public AIXMSnapshot.Rdn.RdnUid createAIXMSnapshotRdnRdnUid() {
		return new AIXMSnapshot.Rdn.RdnUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rdn.RdnUid.RwyUid }
	 * 
	 */
	public AIXMSnapshot.Rdn.RdnUid.RwyUid createAIXMSnapshotRdnRdnUidRwyUid() {
		return new AIXMSnapshot.Rdn.RdnUid.RwyUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rwy }
	 * 
	 */
	public AIXMSnapshot.Rwy createAIXMSnapshotRwy() {
		return new AIXMSnapshot.Rwy();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rwy.RwyUid }
	 * 
	 */
	public AIXMSnapshot.Rwy.RwyUid createAIXMSnapshotRwyRwyUid() {
		return new AIXMSnapshot.Rwy.RwyUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ahp }
	 * 
	 */
	public AIXMSnapshot.Ahp createAIXMSnapshotAhp() {
		return new AIXMSnapshot.Ahp();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ahp.Aht }
	 * 
	 */
	public AIXMSnapshot.Ahp.Aht createAIXMSnapshotAhpAht() {
		return new AIXMSnapshot.Ahp.Aht();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Obs }
	 * 
	 */
	public AIXMSnapshot.Obs createAIXMSnapshotObs() {
		return new AIXMSnapshot.Obs();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Twy.XtSurface }
	 * 
	 */
	public AIXMSnapshot.Twy.XtSurface createAIXMSnapshotTwyXtSurface() {
		// Twy and Apn each declare their own XtSurface, and the two are not interchangeable.
		return new AIXMSnapshot.Twy.XtSurface();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Twy.TwyUid.AhpUid }
	 * 
	 */
	public AIXMSnapshot.Twy.TwyUid.AhpUid createAIXMSnapshotTwyTwyUidAhpUid() {
		// AhpUid is declared separately under Twy.TwyUid, Apn.ApnUid, Uni, each of the three
		// RwyUid classes and Ahp. These seven types are distinct, so an object from one factory
		// cannot be assigned where another is expected.
		return new AIXMSnapshot.Twy.TwyUid.AhpUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Apn.XtSurface }
	 * 
	 */
	public AIXMSnapshot.Apn.XtSurface createAIXMSnapshotApnXtSurface() {
		return new AIXMSnapshot.Apn.XtSurface();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Apn.ApnUid.AhpUid }
	 * 
	 */
	public AIXMSnapshot.Apn.ApnUid.AhpUid createAIXMSnapshotApnApnUidAhpUid() {
		return new AIXMSnapshot.Apn.ApnUid.AhpUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Adg.AseUidBase }
	 * 
	 */
	public AIXMSnapshot.Adg.AseUidBase createAIXMSnapshotAdgAseUidBase() {
		// AseUidBase and AseUidComponent are distinct from AdgUid.AseUid. AseUidComponent is also
		// the scope of the codeId and codeType elements declared at the bottom of this class.
		return new AIXMSnapshot.Adg.AseUidBase();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Adg.AseUidComponent }
	 * 
	 */
	public AIXMSnapshot.Adg.AseUidComponent createAIXMSnapshotAdgAseUidComponent() {
		return new AIXMSnapshot.Adg.AseUidComponent();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Adg.AdgUid.AseUid }
	 * 
	 */
	public AIXMSnapshot.Adg.AdgUid.AseUid createAIXMSnapshotAdgAdgUidAseUid() {
		return new AIXMSnapshot.Adg.AdgUid.AseUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rsg.RsgUid.RteUid }
	 * 
	 */
	public AIXMSnapshot.Rsg.RsgUid.RteUid createAIXMSnapshotRsgRsgUidRteUid() {
		return new AIXMSnapshot.Rsg.RsgUid.RteUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rsg.RsgUid.DpnUidSta }
	 * 
	 */
	public AIXMSnapshot.Rsg.RsgUid.DpnUidSta createAIXMSnapshotRsgRsgUidDpnUidSta() {
		// Start and end references are separate classes for each of Dpn, Vor and Ndb. A Sta object
		// cannot fill an End field, so the two ends of a segment are built with different methods.
		return new AIXMSnapshot.Rsg.RsgUid.DpnUidSta();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rsg.RsgUid.DpnUidEnd }
	 * 
	 */
	public AIXMSnapshot.Rsg.RsgUid.DpnUidEnd createAIXMSnapshotRsgRsgUidDpnUidEnd() {
		return new AIXMSnapshot.Rsg.RsgUid.DpnUidEnd();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rsg.RsgUid.VorUidSta }
	 * 
	 */
	public AIXMSnapshot.Rsg.RsgUid.VorUidSta createAIXMSnapshotRsgRsgUidVorUidSta() {
		return new AIXMSnapshot.Rsg.RsgUid.VorUidSta();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rsg.RsgUid.VorUidEnd }
	 * 
	 */
	public AIXMSnapshot.Rsg.RsgUid.VorUidEnd createAIXMSnapshotRsgRsgUidVorUidEnd() {
		return new AIXMSnapshot.Rsg.RsgUid.VorUidEnd();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rsg.RsgUid.NdbUidSta }
	 * 
	 */
	public AIXMSnapshot.Rsg.RsgUid.NdbUidSta createAIXMSnapshotRsgRsgUidNdbUidSta() {
		return new AIXMSnapshot.Rsg.RsgUid.NdbUidSta();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rsg.RsgUid.NdbUidEnd }
	 * 
	 */
	public AIXMSnapshot.Rsg.RsgUid.NdbUidEnd createAIXMSnapshotRsgRsgUidNdbUidEnd() {
		return new AIXMSnapshot.Rsg.RsgUid.NdbUidEnd();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dpn.DpnUid }
	 * 
	 */
	public AIXMSnapshot.Dpn.DpnUid createAIXMSnapshotDpnDpnUid() {
		return new AIXMSnapshot.Dpn.DpnUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dpn.AhpUidAssoc }
	 * 
	 */
	public AIXMSnapshot.Dpn.AhpUidAssoc createAIXMSnapshotDpnAhpUidAssoc() {
		// AhpUidAssoc is its own type, separate from all the AhpUid classes.
		return new AIXMSnapshot.Dpn.AhpUidAssoc();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Fqy.Cdl }
	 * 
	 */
	public AIXMSnapshot.Fqy.Cdl createAIXMSnapshotFqyCdl() {
		return new AIXMSnapshot.Fqy.Cdl();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Fqy.Ftt.Timsh }
	 * 
	 */
	public AIXMSnapshot.Fqy.Ftt.Timsh createAIXMSnapshotFqyFttTimsh() {
		// Fqy.Ftt.Timsh and Ahp.Aht.Timsh are distinct nested types despite the shared simple
		// name.
		return new AIXMSnapshot.Fqy.Ftt.Timsh();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Fqy.FqyUid.SerUid.UniUid }
	 * 
	 */
	public AIXMSnapshot.Fqy.FqyUid.SerUid.UniUid createAIXMSnapshotFqyFqyUidSerUidUniUid() {
		// This UniUid, reached through Fqy.FqyUid.SerUid, is a different class from Uni.UniUid, so
		// a uid built for one cannot be reused for the other.
		return new AIXMSnapshot.Fqy.FqyUid.SerUid.UniUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Uni.UniUid }
	 * 
	 */
	public AIXMSnapshot.Uni.UniUid createAIXMSnapshotUniUniUid() {
		return new AIXMSnapshot.Uni.UniUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Uni.OrgUid }
	 * 
	 */
	public AIXMSnapshot.Uni.OrgUid createAIXMSnapshotUniOrgUid() {
		// OrgUid is declared separately under Uni, Dme, Vor, Ndb and Ahp, and each factory returns
		// its own type.
		return new AIXMSnapshot.Uni.OrgUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Uni.AhpUid }
	 * 
	 */
	public AIXMSnapshot.Uni.AhpUid createAIXMSnapshotUniAhpUid() {
		return new AIXMSnapshot.Uni.AhpUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Abd.Avx }
	 * 
	 */
	public AIXMSnapshot.Abd.Avx createAIXMSnapshotAbdAvx() {
		return new AIXMSnapshot.Abd.Avx();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Abd.Circle }
	 * 
	 */
	public AIXMSnapshot.Abd.Circle createAIXMSnapshotAbdCircle() {
		// This Circle belongs to Abd and is unrelated to the Circle nested in the Area type of the
		// airspaces package.
		return new AIXMSnapshot.Abd.Circle();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Abd.AbdUid.AseUid }
	 * 
	 */
	public AIXMSnapshot.Abd.AbdUid.AseUid createAIXMSnapshotAbdAbdUidAseUid() {
		return new AIXMSnapshot.Abd.AbdUid.AseUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ase.AseUid }
	 * 
	 */
	public AIXMSnapshot.Ase.AseUid createAIXMSnapshotAseAseUid() {
		return new AIXMSnapshot.Ase.AseUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dme.DmeUid }
	 * 
	 */
	public AIXMSnapshot.Dme.DmeUid createAIXMSnapshotDmeDmeUid() {
		return new AIXMSnapshot.Dme.DmeUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dme.OrgUid }
	 * 
	 */
	public AIXMSnapshot.Dme.OrgUid createAIXMSnapshotDmeOrgUid() {
		return new AIXMSnapshot.Dme.OrgUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dme.VorUid }
	 * 
	 */
	public AIXMSnapshot.Dme.VorUid createAIXMSnapshotDmeVorUid() {
		// VorUid is declared separately under Dme, Vli.VliUid and Vor, and the three are distinct
		// types.
		return new AIXMSnapshot.Dme.VorUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dme.Dtt }
	 * 
	 */
	public AIXMSnapshot.Dme.Dtt createAIXMSnapshotDmeDtt() {
		return new AIXMSnapshot.Dme.Dtt();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dli.UsageLimit }
	 * 
	 */
	public AIXMSnapshot.Dli.UsageLimit createAIXMSnapshotDliUsageLimit() {
		// Dli.UsageLimit and Vli.UsageLimit are separate classes with separate factories.
		return new AIXMSnapshot.Dli.UsageLimit();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Dli.DliUid.DmeUid }
	 * 
	 */
	public AIXMSnapshot.Dli.DliUid.DmeUid createAIXMSnapshotDliDliUidDmeUid() {
		// DmeUid under Dli.DliUid and DmeUid under Ils are distinct types.
		return new AIXMSnapshot.Dli.DliUid.DmeUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Vli.UsageLimit }
	 * 
	 */
	public AIXMSnapshot.Vli.UsageLimit createAIXMSnapshotVliUsageLimit() {
		return new AIXMSnapshot.Vli.UsageLimit();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Vli.VliUid.VorUid }
	 * 
	 */
	public AIXMSnapshot.Vli.VliUid.VorUid createAIXMSnapshotVliVliUidVorUid() {
		return new AIXMSnapshot.Vli.VliUid.VorUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Vor.VorUid }
	 * 
	 */
	public AIXMSnapshot.Vor.VorUid createAIXMSnapshotVorVorUid() {
		return new AIXMSnapshot.Vor.VorUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Vor.OrgUid }
	 * 
	 */
	public AIXMSnapshot.Vor.OrgUid createAIXMSnapshotVorOrgUid() {
		return new AIXMSnapshot.Vor.OrgUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Vor.Vtt }
	 * 
	 */
	public AIXMSnapshot.Vor.Vtt createAIXMSnapshotVorVtt() {
		return new AIXMSnapshot.Vor.Vtt();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ndb.NdbUid }
	 * 
	 */
	public AIXMSnapshot.Ndb.NdbUid createAIXMSnapshotNdbNdbUid() {
		return new AIXMSnapshot.Ndb.NdbUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ndb.OrgUid }
	 * 
	 */
	public AIXMSnapshot.Ndb.OrgUid createAIXMSnapshotNdbOrgUid() {
		return new AIXMSnapshot.Ndb.OrgUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ndb.Ntt }
	 * 
	 */
	public AIXMSnapshot.Ndb.Ntt createAIXMSnapshotNdbNtt() {
		return new AIXMSnapshot.Ndb.Ntt();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ils.DmeUid }
	 * 
	 */
	public AIXMSnapshot.Ils.DmeUid createAIXMSnapshotIlsDmeUid() {
		return new AIXMSnapshot.Ils.DmeUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ils.Igp.Igt }
	 * 
	 */
	public AIXMSnapshot.Ils.Igp.Igt createAIXMSnapshotIlsIgpIgt() {
		return new AIXMSnapshot.Ils.Igp.Igt();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ils.Ilz.Ilt }
	 * 
	 */
	public AIXMSnapshot.Ils.Ilz.Ilt createAIXMSnapshotIlsIlzIlt() {
		return new AIXMSnapshot.Ils.Ilz.Ilt();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ils.IlsUid.RdnUid.RwyUid.AhpUid }
	 * 
	 */
	public AIXMSnapshot.Ils.IlsUid.RdnUid.RwyUid.AhpUid createAIXMSnapshotIlsIlsUidRdnUidRwyUidAhpUid() {
		return new AIXMSnapshot.Ils.IlsUid.RdnUid.RwyUid.AhpUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rdn.RdnUid.RwyUid.AhpUid }
	 * 
	 */
	public AIXMSnapshot.Rdn.RdnUid.RwyUid.AhpUid createAIXMSnapshotRdnRdnUidRwyUidAhpUid() {
		return new AIXMSnapshot.Rdn.RdnUid.RwyUid.AhpUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Rwy.RwyUid.AhpUid }
	 * 
	 */
	public AIXMSnapshot.Rwy.RwyUid.AhpUid createAIXMSnapshotRwyRwyUidAhpUid() {
		return new AIXMSnapshot.Rwy.RwyUid.AhpUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ahp.AhpUid }
	 * 
	 */
	public AIXMSnapshot.Ahp.AhpUid createAIXMSnapshotAhpAhpUid() {
		return new AIXMSnapshot.Ahp.AhpUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ahp.OrgUid }
	 * 
	 */
	public AIXMSnapshot.Ahp.OrgUid createAIXMSnapshotAhpOrgUid() {
		return new AIXMSnapshot.Ahp.OrgUid();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Ahp.Aht.Timsh }
	 * 
	 */
	public AIXMSnapshot.Ahp.Aht.Timsh createAIXMSnapshotAhpAhtTimsh() {
		return new AIXMSnapshot.Ahp.Aht.Timsh();
	}

	/**
	 * Create an instance of {@link AIXMSnapshot.Obs.ObsUid }
	 * 
	 */
	public AIXMSnapshot.Obs.ObsUid createAIXMSnapshotObsObsUid() {
		return new AIXMSnapshot.Obs.ObsUid();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "codeId", scope = AIXMSnapshot.Adg.AseUidComponent.class)
	public JAXBElement<String> createAIXMSnapshotAdgAseUidComponentCodeId(String value) {
		// The scope limits this declaration to codeId elements inside AseUidComponent, so a codeId
		// element anywhere else does not match it. The QName must agree with the annotation's
		// name. The scope class passed here must agree with the annotation's scope, or the element
		// is read and written under mismatched declarations. A null value yields an element whose
		// isNil() is true.
		return new JAXBElement<String>(_AIXMSnapshotAdgAseUidComponentCodeId_QNAME, String.class, AIXMSnapshot.Adg.AseUidComponent.class, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "codeType", scope = AIXMSnapshot.Adg.AseUidComponent.class)
	public JAXBElement<String> createAIXMSnapshotAdgAseUidComponentCodeType(String value) {
		// The same rules apply as for codeId. Only codeType elements inside AseUidComponent match,
		// and the QName and scope class here must stay in step with the annotation above.
		return new JAXBElement<String>(_AIXMSnapshotAdgAseUidComponentCodeType_QNAME, String.class, AIXMSnapshot.Adg.AseUidComponent.class, value);
	}

}
