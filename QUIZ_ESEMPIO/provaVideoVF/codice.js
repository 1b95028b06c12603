var esatte = 0;
var errate = 0;
var risposta = '';
var e = 0;
var domande = new Array();
var risposte = new Array();
var index = 0;
var i = 0;
var questions = new Array();
questions[0]='<br><br>1.Il Po è il fiume più lungo d&#39;Italia.<br><br><p style="text-align:center"><input type="radio" value="V1" id="V0" name="V0" />Vero</p><br><br><br><p style="text-align:center"><input type="radio" value="V0" id="V0" name="V0" />Falso</p><br><br>';
questions[1]='<br><br>2.Roma è la capitale della Francia.<br><br><p style="text-align:center"><input type="radio" value="V0" id="V0" name="V0" />Vero</p><br><br><br><p style="text-align:center"><input type="radio" value="V1" id="V0" name="V0" />Falso</p><br><br>';
questions[2]='<br><br>3.Al livello del mare l&#39;acqua bolle a 100 gradi.<br><br><p style="text-align:center"><input type="radio" value="V1" id="V0" name="V0" />Vero</p><br><br><br><p style="text-align:center"><input type="radio" value="V0" id="V0" name="V0" />Falso</p><br><br>';
var n = new Array();
var ind = 0;
var a = 0;
var ink = new Array();
ink[0]=0;
function pushR()
{	for (var k=0; k<document.f1.elements.length; k++)
	{	if (document.f1.elements[k].checked==true)
		{	risposta=document.f1.elements[k].value;		}
		else
 		{}
	}
}
function cutNumbers(n)
{    var nS = n +'';
     if (nS.indexOf('.')!=-1)
     nS = nS.substring(0,nS.indexOf('.')+3); return nS;
}
function check()
{	pushR();
		var wB=document.getElementById('central');
		var CQB=document.getElementById('CQ');
		var rispEsB=document.getElementById('rispEs');
		var resultB=document.getElementById('result');
		if(ind<questions.length && risposta=='')
		{	errate++;n[errate]=ind+1;
		}
		else if(ind<questions.length && risposta=='V1')
		{	esatte++;a++;ink[a]=esatte;wB.innerHTML=questions[ind+1];
ind++;risposta='';
		}
		else if(ind<questions.length && risposta=='V0')
		{	errate++;n[errate]=ind+1;
}
		else{}
		var es = ink[a]-ink[a-1];
		var res = (esatte - errate)/esatte;		var resS = cutNumbers(res);
		var perc = cutNumbers(esatte/(esatte+errate)*100);
		var finalV = '';
		if (res<=1 && res>=0.9)
		finalV= resS+' OTTIMO (tra 0.9 e 1)';
		if (res<0.9 && res>=0.75)
		finalV= resS+' DISTINTO (tra 0.75 e 0.9)';
		else if (res<0.75 && res>=0.65)
		finalV=resS+' BUONO (tra 0.65 e 0.75)';
		else if (resS<0.65 && res>=0.6)
		finalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';
		else if (res<0.6)
		finalV=resS+' NON SUFFICIENTE (minore di 0.6)';
		var punteggio='Risposte esatte: '+esatte+'<br> Errate: '+errate+'<br> Percentuale: '+perc+'%<br> Valutazione: '+finalV+		'<br> Sono state sbagliate le domande n.:';
		var err = n.join(' ');
		if (esatte<questions.length) 		{	rispEsB.innerHTML=punteggio+err+'</span>';		}
		else if(esatte>=questions.length) {wB.innerHTML=questions[ind-1];
		resultB.innerHTML='TEST COMPLETATO in '+theclock.innerHTML+'<br> ';
		rispEsB.innerHTML=punteggio+err;}
}
secs=0;
mins=0;
hours=0;
function Clock() 
   {	theclock=document.getElementById('clock');
   	secs++;
   	if (secs>=60)
   	{	secs=0;
			mins++;
		if (mins < 10) mins= '0' + mins;
   	}
   else if(mins>=60)
   {	mins=0;
		hours++;
      if(hours <10) 		hours='0'+hours;
   }
   if (secs < 10) 		secs= '0' + secs;
		theclock.innerHTML = hours + ':' + mins + ':' + secs;     
   window.setTimeout('Clock();',1000);  
}
