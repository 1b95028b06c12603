var esatte = 0;
var errate = 0;
var risposta = '';
var e = 0;
var domande = new Array();
var risposte = new Array();
var index = 0;
var i = 0;
var questions = new Array();
function pushR()
{	for (var k=0; k<document.f1.elements.length; k++)
	{	if (document.f1.elements[k].checked==true)
		{	risposta=document.f1.elements[k].value;		
}
	}
}

questions[0]='1.<span style="font-weight:bold">Quale pianeta è il più vicino al Sole?</span><br><br><input type="radio" value="V" name="r0"> Venere<br><input type="radio" value="G" name="r0"> Giove<br><input type="radio" value="M" name="r0"> Marte<br><input type="radio" value="M1" name="r0"> Mercurio<br>';

questions[1]='2.<span style="font-weight:bold">Chi ha scritto la Divina Commedia?</span><br><br><input type="radio" value="F" name="r1"> Francesco Petrarca<br><input type="radio" value="D1" name="r1"> Dante Alighieri<br><input type="radio" value="G" name="r1"> Giovanni Boccaccio<br><input type="radio" value="A" name="r1"> Alessandro Manzoni<br>';

questions[2]='3.<span style="font-weight:bold">Quanti lati ha un esagono?</span><br><br><input type="radio" value="q" name="r2"> quattro<br><input type="radio" value="o" name="r2"> otto<br><input type="radio" value="c" name="r2"> cinque<br><input type="radio" value="s1" name="r2"> sei<br>';
var n = new Array();var ind=0;
	function check()
		{	pushR();
			var wB=document.getElementById('central');
			var CQB=document.getElementById('CQ');
			var rispEsB=document.getElementById('rispEs');
			var resultB=document.getElementById('result');
			if(ind<questions.length && risposta=='')
			{	errate++;
				n[errate]=ind+1;
			
}
			else if(ind<questions.length && risposta.length==2)
			{	esatte++;
				wB.innerHTML=questions[ind+1];
				ind++;risposta='';
			
}
			else if(ind<questions.length && risposta.length!=2)
			{	errate++;
				n[errate]=ind+1;				
}
			else{}
			var res = ((esatte-errate)/esatte);
			var resS = res +'';
			if (resS.indexOf('.')!=-1)
			resS = resS.substring(0,resS.indexOf('.')+3);
			var perc = esatte/(esatte+errate)*100+'';
			if (perc.indexOf('.')!=-1)
			{	perc = perc.substring(0,perc.indexOf('.')+3);			
}
			var finalV = '';
			if (res<=1 && res>=0.9)
			finalV= resS+' OTTIMO (tra 0.9 e 1)';
			if (res<0.9 && res>=0.75)
			finalV= resS+' DISTINTO (tra 0.75 e 0.9)';
			else if (res<0.75 && res>=0.65)
			finalV=resS+' BUONO (tra 0.65 e 0.75)';
			else if (res<0.65 && res>=0.6)
			finalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';
			else if (res<0.6)
			finalV=resS+' NON SUFFICIENTE (minore di 0.6)';
			var punteggio='Risposte esatte: '+esatte+'<br> Errate: '+errate+
			'<BR> Percentuale: '+perc+'%<br>'+ 
			'Valutazione: '+finalV+'<BR> Sono state sbagliate le domande n.:';
			var err = n.join(' ');
			if (esatte<questions.length) 			{	rispEsB.innerHTML=punteggio+err;			
}
			else if(esatte>=questions.length) 			{	wB.innerHTML=questions[ind-1];
				resultB.innerHTML='<span style = "font-weight:bold" >TEST COMPLETATO in '+theclock.innerHTML+'<\/span>';				rispEsB.innerHTML=punteggio+err;			
}
}
secs=0;
mins=0;
hours=0;
function Clock() 
   {theclock=document.getElementById('clock');
   secs++;
   if (secs>=60)
   {	secs=0;
	mins++;
	if (mins < 10) mins= '0' + mins;
   }
   else if(mins>=60)
   {	mins=0;
	hours++;
        if(hours <10) hours='0'+hours;
   }
   if (secs < 10) secs= '0' + secs;
theclock.innerHTML = hours + ':' + mins + ':' + secs;     
   window.setTimeout('Clock();',1000);  
}
